/*
 * Polls the battery until the charger is confirmed removed. While a charger is attached it sets
 * the main state to RECHARGE_WAIT_CHARGER_REMOVAL and plays a removal alert at most once per
 * checkInterval; three unplugged reads restore the state captured at start and end the loop. The
 * notifier is always stopped afterwards, and if the loop ends without an exception the executor is
 * shut down, the monitor reactivated and onFinished run unless the thread was interrupted.
 */
package unnamed;

import android.content.Context;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ChargeWaitTask implements Callable {
    public final ChargeMonitorImpl monitor;
    public final AlertThread notifier;
    public final ExecutorService executor;
    /**
     * Runs only after a confirmed removal, never after an interrupt.
     */
    public final Runnable onFinished;

    public ChargeWaitTask(ChargeMonitorImpl monitor,AlertThread notifier, ExecutorService executor,final Runnable onFinished) {
        this.monitor = monitor;
        this.notifier = notifier;
        this.executor = executor;
        this.onFinished = onFinished;
    }

    @Override
    public final Object call() throws InterruptedException {
        ChargeMonitorImpl monitor = this.monitor;
        AlertThread notifier =this.notifier;
        try {
            ((LogMessage)(((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(709))).log("Start monitoring charge state");

            OtaStateStore stateService = monitor.stateService;
            // Captured before polling and written back through setState once removal is confirmed.
            String currentMainState = stateService.getState();
            Context context = monitor.context;
            BatteryManager manager = context.getSystemService(BatteryManager.class);
            Duration duration = monitor.checkInterval;
            // Starting lastAlertTime one checkInterval plus a second in the past makes the first
            // attached poll alert at once: with a 30 s interval it starts 31,000 ms back, which
            // meets the 30,000 ms threshold.
            long interval = duration.plusMillis(1000L).toMillis();
            long lastAlertTime = SystemClock.elapsedRealtime() - interval;

            // Null starting values make the first poll always log, since a Boolean never equals
            // null.
            Boolean previousCharging = null;
            Boolean previousPluggedIn = null;
            int confirmationCount = 0;

            while (true) {
                boolean isCharging = manager.isCharging();
                Boolean plugState = (Boolean) BatteryPluggedChecker.isPluggedIn(context).orElse(Boolean.FALSE);
                boolean isPluggedIn = plugState;
                Boolean chargingState = isCharging;
                if (!chargingState.equals(previousCharging) || !plugState.equals(previousPluggedIn)) {
                    ((LogMessage)(((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(710))).log("Polling charge state. isCharging:%b, isPluggedIn:%b (Previous was: %s, %s)", chargingState, plugState, previousCharging, previousPluggedIn);
                    previousCharging = chargingState;
                    previousPluggedIn = plugState;
                }

                if (!isCharging && !isPluggedIn) {
                    ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(711)).log("Charger appears removed, incrementing counter.");
                    confirmationCount++;
                    // The charger counts as removed after three consecutive unplugged reads.
                    if (confirmationCount >= 3) {
                        monitor.stateService.setState(currentMainState);
                        ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(712)).log("Confirmed BATTERY_STATUS_NOT_CHARGING event, exiting loop.");
                        break;
                    }
                    // An interrupt during this sleep restores the interrupt flag and leaves the
                    // loop, so shutdown and setActive still run and onFinished is skipped.
                    try {
                        ThreadUtils.sleep(monitor.pollDelay);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    try {
                        // The main state is written only when it differs, so repeated polls do not
                        // rewrite the same value.
                        MainStateCode current = stateService.getMainState();
                        MainStateCode key = MainStateCode.RECHARGE_WAIT_CHARGER_REMOVAL;
                        if (!Objects.equals(current, key)) {
                            stateService.setMainState(key, Optional.empty());
                        }
                        long currentTime = SystemClock.elapsedRealtime();
                        if (currentTime - lastAlertTime >= duration.toMillis()) {
                            // The removal sound defaults to on when the preference is missing;
                            // lastAlertTime advances even when it is off.
                            if (monitor.getPreferences().getBoolean("enable_removal_alert_sound", true)) {
                                notifier.playAlert(context, ChargerEvent.REMOVE_CHARGER);
                            }
                            lastAlertTime = currentTime;
                        }

                        ThreadUtils.sleep(monitor.pollDelay);
                        // Any attached poll resets the count: unplugged, unplugged, plugged,
                        // unplugged leaves it at 1.
                        confirmationCount = 0;
                    } catch (InterruptedException ignored) {
                        ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(714)).log("Interrupt waitNotCharging!");
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        } finally {
            // Runs on every exit, exceptions included; an exception other than the handled
            // interrupts then propagates and skips the shutdown and reactivation below.
            notifier.stopAlert();
            notifier.quitSafely();
        }

        ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(713)).log("End waitNotCharging, isInterrupted(%s)",Thread.currentThread().isInterrupted());
        executor.shutdown();
        // ExecutorService.shutdown only blocks new submissions and does not interrupt this thread,
        // so the flag read here still reflects how the loop ended.
        boolean isInterrupted = Thread.currentThread().isInterrupted();
        monitor.setActive(true);
        if (!isInterrupted) {
            this.onFinished.run();
        }
        return null;
    }
}
