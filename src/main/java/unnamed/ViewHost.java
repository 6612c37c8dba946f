/*
 * Thin adapter over one target object. Each method casts the target to the type it needs, such as
 * FlagStore, ChildContainer or FragmentModule, and forwards the call, so a target lacking that
 * type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewHost {

    public final Object target;


    public ViewHost() {
        throw null;
    }

    public ViewHost(Object target) {
        this.target = target;
    }

    public ViewHost(Object target, byte[] unused) {
        this.target = target;
    }

    public final void setFlag(boolean flag) {
        Boolean value = flag;
        EmptyTriConsumer consumer = EmptyTriConsumer.CONSUMER_2;
        FlagStore store = (FlagStore) this.target;
        store.update(value, consumer);
    }

    public final Placement applyOffset(Placement value) {
        Placement result;
        // A FixedPlacement passes through unchanged. Anything else is wrapped with the negated
        // offset; for example, offset 12 gives OffsetPlacement(-12, value).
        if (value instanceof FixedPlacement) {
            result = value;
        }
        else {
            OffsetSource source = (OffsetSource)this.target;
            result = new OffsetPlacement(-source.getOffset(), value);
        }
        return result;
    }

    public final int getChildCount() {
        return ((ChildContainer) this.target).getChildCount();
    }

    public final View getChildAt(int index) {
        return ((ChildContainer) this.target).getChildAt(index);
    }

    public final void restoreState() {
        FragmentModule fragment = (FragmentModule)this.target;
        // The controller is attached and the state handles installed before restore runs. With no
        // saved state, restore gets null.
        fragment.stateController.attach();
        StateHandles.install((StateRegistryOwner) this.target);
        Bundle savedState = fragment.savedState;
        Bundle registryState = savedState != null ? savedState.getBundle("registryState") : null;
        fragment.stateController.restore(registryState);
    }
}
