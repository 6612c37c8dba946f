/*
 * start takes an executor from the supplier and runs a ShutdownTask on it, handing over itself and
 * that executor. The task reads this class's public fields to record state, reset the reporter and
 * run the post action, then shuts the executor down.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import javax.inject.Inject;

public final class ShutdownController implements ShutdownHandler {
    public final PostActionHandler shutdownService;
    public final OtaStateStore clientStateStore;
    public final ZombieProperty stateReporter;
    public final DeviceStatus deviceState;
    /**
     * Supplies a fresh ExecutorService each time start is called.
     */
    private final Supplier executorSupplier;
    public static final LoggerFactory logger = LoggerFactory.create("zi");

    @Override
    public final void start() {
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(274)).log("Start");
        ExecutorService executor = (ExecutorService) this.executorSupplier.get();
        // The task shuts this executor down when it finishes, so each start needs an executor that
        // no earlier run has shut down.
        executor.execute(new ShutdownTask(this, executor));
    }

    @Inject
    public ShutdownController(PostActionHandler shutdownService, OtaStateStore clientStateStore, DeviceStatus deviceState, Supplier<ExecutorService> executorSupplier, ZombieProperty stateReporter) {
        this.shutdownService = shutdownService;
        this.clientStateStore = clientStateStore;
        this.deviceState = deviceState;
        this.executorSupplier = executorSupplier;
        this.stateReporter = stateReporter;
    }
}
