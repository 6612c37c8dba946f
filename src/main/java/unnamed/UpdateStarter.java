/*
 * Starter whose start takes an executor from the injected supplier and queues a
 * ClientStateUpdateTask on it. That task reads the public fields deviceStatus, statusStore,
 * systemProperties and shutdownHandler, and shuts the executor down when it finishes.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import javax.inject.Inject;

public final class UpdateStarter implements Starter {
    public static final Logger LOG = Logger.forName("afo");
    public final ActionController shutdownHandler;
    public final OtaStateStore statusStore;
    public final OtaStatus deviceStatus;
    private final Supplier executorSupplier;
    public final FactoryOtaControl systemProperties;

    @Inject
    public UpdateStarter(
            ActionController shutdownHandler,
            OtaStateStore statusStore,
            OtaStatus deviceStatus,
            Supplier<ExecutorService> executorSupplier,
            FactoryOtaControl systemProperties) {
        this.shutdownHandler = shutdownHandler;
        this.statusStore = statusStore;
        this.deviceStatus = deviceStatus;
        this.executorSupplier = executorSupplier;
        this.systemProperties = systemProperties;
    }

    @Override
    public final void start() {
        LOG.atInfo().atSite(371).log("Start");
        // The task shuts down this executor. If the supplier hands back an executor that is
        // already shut down, execute throws RejectedExecutionException.
        ExecutorService exec = (ExecutorService) this.executorSupplier.get();
        // The executor is passed along so the task can shut down the same executor it runs on.
        exec.execute(new ClientStateUpdateTask(this, exec));
    }
}
