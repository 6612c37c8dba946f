/*
 * Polls battery state on its own executor thread until the device has been off the charger for
 * five readings in a row, then restores the state saved at the start and runs a completion
 * callback. RechargeManager.waitNotCharging builds it with a fresh single-thread executor, which
 * the task shuts down itself once finished. While the device is charging or plugged in, each pass
 * writes RECHARGE_WAIT_CHARGER_REMOVAL to the state store and resets the count. The stop level in
 * preferences is cleared before the callback, and the callback is skipped if the thread was
 * interrupted.
 */
package unnamed;

import android.content.Context;
import android.os.BatteryManager;

import java.time.Duration;
import java.util.Optional;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ChargeWaiter implements Callable {

    public final RechargeManager rechargeManager;

    public final ExecutorService executor;

    public final Runnable onCharged;

    public ChargeWaiter(RechargeManager rechargeManager, ExecutorService executor, Runnable onCharged) {
        this.rechargeManager = rechargeManager;
        this.executor = executor;
        this.onCharged = onCharged;
    }

    @Override
    public final Object call() throws InterruptedException {
        LoggerFactory LOG = RechargeManager.LOG;
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(572)).log("Start monitoring charge state");

        RechargeManager rechargeManager = this.rechargeManager;
        Context context = rechargeManager.context;
        OtaStateStore settings = rechargeManager.settings;
        // Captured before the loop so it can be written back at the end, which makes the
        // wait-for-removal state set inside the loop temporary.
        String mainState = settings.getState();

        int counter = 0;
        BatteryManager batteryManager = context.getSystemService(BatteryManager.class);

        while (true) {
            boolean isCharging = batteryManager.isCharging();
            boolean isPlugIn = (Boolean) BatteryPluggedChecker.isPluggedIn(context).orElse(false);

            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(573)).log("Read BatteryManager isCharging:%b, isPlugIn:%b", isCharging, isPlugIn);

            if (isCharging || isPlugIn) {
                // Still on the charger: report it and start counting again after the pause
                try {
                    settings.setMainState(MainState.RECHARGE_WAIT_CHARGER_REMOVAL, Optional.empty());
                    ThreadSleeper.sleep(Duration.ofSeconds(5L));
                } catch (InterruptedException e) {
                    ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(577)).log("Interrupt waitNotCharging!");
                    // Re-sets the interrupt flag so the check after the loop sees it and skips
                    // onCharged.
                    Thread.currentThread().interrupt();
                    break;
                }
                // Any charging or plugged reading resets the count, so the unplugged readings must
                // be consecutive.
                counter = 0;
                continue;
            }

            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(574)).log("Increase counter");
            counter++;

            // Readings 1 to 4 each sleep 5 seconds, so the fifth unplugged read ends the wait
            // about 20 seconds after the first.
            if (counter < 5) {
                ThreadSleeper.sleep(Duration.ofSeconds(5L));
                continue;
            }

            rechargeManager.settings.setState(mainState);
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(575)).log("Detect BATTERY_STATUS_NOT_CHARGING event");
            break;
        }

        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(576)).log("End waitNotCharging, isInterrupted(%s)", Thread.currentThread().isInterrupted());

        // This task is the executor's only job, so shutting it down here lets the thread end after
        // call returns.
        this.executor.shutdown();

        // Commits synchronously, so the stop level is gone before the callback runs.
        rechargeManager.clearStopLevel(true);

        if (!Thread.currentThread().isInterrupted()) {
            this.onCharged.run();
        }

        return null;
    }
}
