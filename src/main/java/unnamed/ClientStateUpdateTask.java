/*
 * Runnable that UpdateStarter.start queues on an executor from its supplier. It resets
 * deviceStatus, formats a client-state string from the elapsed time and byte count, and stores it
 * as the INSTANT_SHUTDOWN main state. It then saves the configuration, calls the shutdown
 * handler's onSuccess with a matcher that matches nothing, and finally shuts down its own
 * executor.
 */
package unnamed;

import java.util.Optional;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class ClientStateUpdateTask implements Runnable {
    public final UpdateStarter owner;
    public final ExecutorService executor;

    public ClientStateUpdateTask(UpdateStarter owner, ExecutorService executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public final void run() {
        UpdateStarter starter = owner;
        OtaStatus otaStatus = starter.deviceStatus;
        otaStatus.reset();
        // For example, 1.5 elapsed seconds and 2048 bytes give "v1500p2048". The cast truncates
        // fractions, and Locale.US keeps the digits ASCII.
        String clientState = String.format(Locale.US, "v%dp%d", (int) (otaStatus.getElapsedSeconds() * 1000.0), (int) otaStatus.getBytesDownloaded());
        UpdateStarter.LOG.atInfo().atSite(370).log("Update client state:code%s", clientState);
        starter.statusStore.setMainState(MainStateCode.INSTANT_SHUTDOWN, Optional.of(clientState));
        starter.systemProperties.saveSotaConfig();
        ActionController controller = owner.shutdownHandler;
        RejectAllPredicate predicate = new RejectAllPredicate();
        controller.onSuccess(predicate);
        // Runs last, so every step above completes first; after this call the executor accepts no
        // new tasks.
        executor.shutdown();
    }
}
