/*
 * Contract for reporting an eSIM result as a suspending call, plus cancel and an in-progress
 * check.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface EsimResultReporter {
    void cancel();

    Object report(ConnectedInfo connectionInfo, EsimResult reportRequest, Continuation continuation);

    boolean isReporting();
}
