/*
 * Runs ShutdownController's shutdown sequence on the controller's executor. It records the battery
 * reading as the client state, resets the state reporter, runs the post action, and finally shuts
 * that executor down.
 */
package unnamed;

import java.util.Optional;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class ShutdownTask implements Runnable {
    public final ShutdownController owner;
    public final ExecutorService executor;

    public ShutdownTask(ShutdownController owner, ExecutorService executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public final void run() {
        ShutdownController controller = this.owner;
        DeviceStatus deviceStatus = controller.deviceState;
        deviceStatus.loadBatteryStatus();
        // For example, voltage 3.85 and level 72 give "v3850p72". Locale.US keeps the digits
        // ASCII.
        Object[] args = new Object[]{(int) (deviceStatus.getBatteryVoltage() * 1000.0), (int) deviceStatus.getBatteryLevel()};
        String clientState = String.format(Locale.US, "v%dp%d", args);
        ((LogBuilder) ((LogBuilder) ShutdownController.logger.atInfo()).withSiteId(273)).log("Update client state:code%s", clientState);
        controller.clientStateStore.setMainState(MainState.INSTANT_SHUTDOWN, Optional.of(clientState));
        controller.stateReporter.reset();
        // The listener answers false for every action result.
        controller.shutdownService.runPostAction(new FalsePredicate());
        // This is the last step; shutdown lets this task finish and refuses further tasks on the
        // executor.
        this.executor.shutdown();
    }
}
