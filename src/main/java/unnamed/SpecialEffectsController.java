/*
 * Keeps pending and running operation lists for one view container and processes them in
 * executePendingOperations. That method holds the pending list's lock while it updates final
 * states, applies the pending operations, and then walks copies of the running and pending lists.
 * createFor gets the controller from the FragmentManager's special-effects context. Both lists are
 * raw and are cast to Operation where they are read.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SpecialEffectsController {

    public boolean isCanceled;
    public boolean isProcessing;

    public final ViewGroup container;

    /**
     * executePendingOperations locks on this list, so it serves as the lock for both lists during
     * a pass.
     */
    public final List pendingOperations;
    public final List runningOperations;

    public SpecialEffectsController(ViewGroup container) {
    	
        this.container = container;
        
        this.pendingOperations = new ArrayList<>();
        this.runningOperations = new ArrayList<>();
    }

    public static final SpecialEffectsController createFor(ViewGroup container, FragmentManager manager) {
    	
        Helpers factory = manager.getSpecialEffectsContext();
        
        // Throws NullPointerException if the manager has no special-effects context, before any
        // controller is made.
        factory.getClass();
        
        return Helpers.createController(container, factory);
    }

    public static final void applyOperations(List operations) {
    	
        if (operations.size() > 0) {
            Operation first = (Operation) operations.get(0);
            throw null;
        }

        // With an empty operation list, nothing is added here and the final loop marks no effect.
        List effects = new ArrayList<>();
        
        Iterator iterator = operations.iterator();
        if (iterator.hasNext()) {
            Operation operation = (Operation) iterator.next();
            throw null;
        }

        // Wrapped read-only and then copied, so the loop runs by index over a private copy.
        List readOnlyEffects = CollectionUtils.wrapReadOnly(effects);

        List effectList = CollectionUtils.copyList(readOnlyEffects);
        for (int i = 0, size = effectList.size(); i < size; i++) {
            Effect effect = (Effect) effectList.get(i);
            boolean before = effect.complete;
            effect.complete = true;
        }
    }

    public final void executePendingOperations() {

        List operations = this.pendingOperations;

        // Read once before locking; the verbose log detail reports the container's state as it was
        // on entry.
        boolean isAttached = this.container.isAttachedToWindow();

        synchronized (operations) {
            // Runs under the same lock and over the same pending list, before applyOperations.
            updateFinalStates();

            applyOperations(operations);

            List runningOps = this.runningOperations;

            // Working on a copy keeps both loops independent of changes to runningOperations
            // during the pass.
            List runningCopy = new ArrayList<Operation>(runningOps);

            Iterator co = runningCopy.iterator();
            // Every copied operation has running cleared before the next loop looks at any of
            // them.
            while (co.hasNext()) {
    			((Operation) co.next()).running = false;
    		}
            
            co = runningCopy.iterator();
            if (co.hasNext()) {
            	Operation operation = (Operation) co.next();
            	if (FragmentManager.isLoggable(Log.VERBOSE)) {

                    StringBuilder detail = new StringBuilder();
                    // The detail mentions a container that is off-window, which is why isAttached
                    // was read beforehand.
                    if (!isAttached) {
                        detail.append("Container ").append(this.container)
                            .append(" is not attached to window. ");
                    }
                    Objects.toString(operation);
                }
                throw null;
			}
            
            // Pending operations get the same two passes as running ones: clear running on all,
            // then process.
            List copy = new ArrayList<Operation>(operations);

            Iterator co2 = copy.iterator();

			while (co2.hasNext()) {
				((Operation) co2.next()).running = false;
			}
			co2 = copy.iterator();
			if (co2.hasNext()) {
            	Operation operation = (Operation) co2.next();
            	if (FragmentManager.isLoggable(Log.VERBOSE)) {

                    StringBuilder detail = new StringBuilder();
                    if (!isAttached) {
                        detail.append("Container ").append(this.container)
                            .append(" is not attached to window. ");
                    }
                    Objects.toString(operation);
                }
                throw null;
			}
        }
    }

    /**
     * Reads each pending operation's lifecycleImpact without changing any state.
     */
    public final void updateFinalStates() {

        List ops = this.pendingOperations;

        for (Operation operation : (List<Operation>) ops) {
            int lifecycleImpact = operation.lifecycleImpact;
        }
    }
}
