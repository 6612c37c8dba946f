package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorFactory implements ExecutorSupplier {
    @Override
    public final Object createExecutor() {
        LoggerFactory logger = ApduHandler.logger;
        // Each call returns a new single-thread executor, so its tasks run one at a time in order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return executor;
    }
}
