package unnamed;

import dagger.hilt.android.internal.managers.FragmentComponentManager$1;

import java.util.Optional;

import java.lang.reflect.Constructor;
import java.util.List;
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
     * Adapts any observer to a StateEventObserver. An observer implementing both interfaces gets
     * an adapter that wraps both roles.
     */
    public ActionResultBuilder(StateObserver observer, ObserverState postActionType) {
        Objects.requireNonNull(postActionType);
        boolean isEventObserver = observer instanceof StateEventObserver;
        boolean isFullObserver = observer instanceof FragmentComponentManager$1;
        StateEventObserver eventObserver;
        if (isEventObserver && isFullObserver) {
            eventObserver = new FullObserverAdapter((FragmentComponentManager$1) observer, (StateEventObserver) observer);
        } else if (isFullObserver) {
            eventObserver = new FullObserverAdapter((FragmentComponentManager$1) observer, null);
        } else if (isEventObserver) {
            eventObserver = (StateEventObserver) observer;
        } else {
            Class observerClass = observer.getClass();
            // Type 2 means generated adapters exist for the observer class.
            if (Lifecycling.INSTANCE.getObserverConstructorType(observerClass) == 2) {
                List constructors = (List) Lifecycling.adapterConstructors.get(observerClass);
                // A single generated constructor uses the single-adapter form. Several
                // constructors are each instantiated into an array.
                if (constructors.size() == 1) {
                    GeneratedObserverAdapter adapter = Lifecycling.createAdapter((Constructor) constructors.get(0), observer);
                    eventObserver = new GeneratedAdaptersObserver(adapter, 2);
                } else {
                    int size = constructors.size();
                    GeneratedObserverAdapter[] adapters = new GeneratedObserverAdapter[size];
                    for (int i = 0; i < size; i++) {
                        adapters[i] = Lifecycling.createAdapter((Constructor) constructors.get(i), observer);
                    }
                    eventObserver = new GeneratedAdaptersObserver(adapters, 1);
                }
            } else {
                // Fallback when no generated adapters are available.
                eventObserver = new ReflectiveStateObserver(observer);
            }
        }
        this.observer = eventObserver;
        this.postActionType = postActionType;
    }

    /**
     * Leaves postActionType null, so build() fails until setPostActionType is called. The observer
     * starts as the empty Optional that build() expects.
     */
    public ActionResultBuilder(byte[] unused) {
        observer = Optional.empty();
    }

    /** Sets the {@link PostActionType} to execute. Required.*/
    public void setPostActionType(PostActionType postActionType) {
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
    public final void onStateChanged2(StateOwner owner, StateEvent event) {
        ObserverState state = event.targetState();
        this.postActionType = StateOrdering.min((ObserverState) this.postActionType, state);
        ((StateEventObserver) this.observer).onStateChanged(owner, event);
        this.postActionType = state;
    }

    /**
     * Works only when the fields hold a PostActionType and an Optional, as the byte[] constructor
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
        return new ActionResult((PostActionType) postActionType, (Optional) observer);
    }
}
