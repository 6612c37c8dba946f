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
        otaStatus.refresh();
        String clientState = String.format(Locale.US, "v%dp%d", (int) (otaStatus.getVersion() * 1000.0), (int) otaStatus.getLevel());
        UpdateStarter.LOG.atInfo().withSiteId(370).log("Update client state:code%s", clientState);
        starter.statusStore.updateState(MainStateCode.INSTANT_SHUTDOWN, Optional.of(clientState));
        starter.systemProperties.shutdown();
        ActionController controller = owner.shutdownHandler;
        RejectAllPredicate predicate = new RejectAllPredicate();
        controller.filterActions(predicate);
        executor.shutdown();
    }
}
