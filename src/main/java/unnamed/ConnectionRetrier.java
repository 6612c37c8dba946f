package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Sends the eSIM result report to the factory server, one report at a time. */
public interface ConnectionRetrier {
    /** Suspends until the report is sent; the outcome is a kotlin.Result of Unit. */
    Object reportResult(ConnectedInfo connectedInfo, EsimResult result, Continuation<? super Result<Unit>> continuation);

    void cancel();

    boolean isReporting();
}
