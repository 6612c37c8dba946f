package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.Optional;

import java.util.Objects;

/**
 * Builder for {@link ActionResult}.
 */
public final class ActionResultBuilder {

    public Enum postActionType;
    public Object observer;

    public ActionResultBuilder() {
        throw null;
    }

    /**
     * Adapts any observer to a LifecycleEventObserver, the way the lifecycle library adapts
     * observers it is given.
     */
    public ActionResultBuilder(LifecycleObserver observer, Lifecycle.State postActionType) {
        Objects.requireNonNull(postActionType);
        this.observer = Lifecycling.lifecycleEventObserver(observer);
        this.postActionType = postActionType;
    }

    /**
     * Leaves postActionType null, so build() fails until setPostActionType is called. The observer
     * starts as the empty Optional that build() expects.
     */
    public ActionResultBuilder(byte[] unused) {
        observer = Optional.empty();
    }

    /** Sets the {@link PostAction} to execute. Required.*/
    public void setPostActionType(PostAction postActionType) {
        if (postActionType == null) {
            throw new NullPointerException("Null postActionType");
        } else {
            this.postActionType = postActionType;
        }
    }

    /**
     * Lowers the stored state to the smaller of the current and target states while the observer
     * runs, then stores the target.
     */
    public final void onStateChanged2(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.State state = event.getTargetState();
        Lifecycle.State current = (Lifecycle.State) this.postActionType;
        this.postActionType = state.isAtLeast(current) ? current : state;
        ((LifecycleEventObserver) this.observer).onStateChanged(owner, event);
        this.postActionType = state;
    }

    /**
     * Works only when the fields hold a PostAction and an Optional, as the byte[] constructor
     * and setPostActionType leave them. Anything else throws ClassCastException.
     */
    public ActionResult build() {
        // Missing names accumulate, so the message lists every absent property.
        String missing = "";
        if (postActionType == null) {
            missing += " postActionType";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new ActionResult((PostAction) postActionType, (Optional) observer);
    }
}
