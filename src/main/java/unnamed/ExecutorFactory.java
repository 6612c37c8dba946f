/*
 * Supplies a new single-thread ExecutorService on each invoke, so a caller wanting one shared
 * executor must call it once and keep the result.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function0;

public final class ExecutorFactory implements Function0 {
    /** Only id 18, the APDU handler's lazy executor, is created. */
    private final int id;

    public ExecutorFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        Logger logger = ApduShutdownHandler.LOG;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return executor;
    }
}
