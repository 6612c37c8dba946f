package unnamed;

import kotlin.coroutines.Continuation;

public interface EsimResultReporter {
    void cancel();

    Object report(ConnectionInfo connectionInfo, EsimResult reportRequest, Continuation continuation);

    boolean isReporting();
}
