/*
 * Reads the sticky battery broadcast once per run, turns it into a BatteryStateSnapshot and drives
 * the shared ChargeMonitorImpl state from it. Each run logs the reading when it changed or when
 * logInterval has passed, and keeps the monitor's unpluggedSince timer in step with plug
 * transitions. It then picks one outcome in priority order: complete, too low, plugged in,
 * unplugged yet charging, or waiting with a charger timeout and plug-in alert. The previous
 * reading lives in monitor.lastSnapshot.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.time.Duration;
import java.util.Optional;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BatteryStatusRefresher implements Runnable {
    public final ChargeMonitorImpl monitor;
    public final String tag;

    public BatteryStatusRefresher(final ChargeMonitorImpl monitor, final String tag) {
        this.monitor = monitor;
        this.tag = tag;
    }

    @Override
    public final void run() {
        final ChargeMonitorImpl monitor = this.monitor;
        final AtomicBoolean running = monitor.running;
        // One timestamp taken before any work serves every elapsed-time check and is what gets
        // stored into lastLogTime, unpluggedSince and lastCheckTime, so all of them agree for this
        // run.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!running.get()) {
            ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(723)).log("Stop refreshState due to running flag");
            return;
        }
        final Context context = monitor.context;
        // A null receiver only reads the current sticky battery broadcast.
        final Intent batteryStatus = context.registerReceiver(null, monitor.batteryIntentFilter);
        if (batteryStatus == null) {
            ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atWarning()).withLogSite(722)).log("batteryStatus is null, skipping refreshState");
            return;
        }
        final int intExtra = batteryStatus.getIntExtra("status", -1);
        final int plugged = batteryStatus.getIntExtra("plugged", -1);
        // Both CHARGING and FULL count as charging, so a full battery on a charger is not treated
        // as a stopped charge.
        final boolean charging = intExtra == BatteryManager.BATTERY_STATUS_CHARGING || intExtra == BatteryManager.BATTERY_STATUS_FULL;
        final boolean pluggedIn = BatteryPluggedChecker.isSupportedPlugType(plugged);
        final int intExtra2 = batteryStatus.getIntExtra("level", -1);
        final int intExtra3 = batteryStatus.getIntExtra("scale", -1);
        float n;
        // Level becomes a percentage of scale: level 45 with scale 200 gives 4500 / 200 = 22.5; a
        // zero scale yields 0 instead of dividing by zero.
        if (intExtra3 != 0) {
            n = (float)(intExtra2 * 100) / intExtra3;
        } else {
            n = 0.0f;
        }
        // The temperature extra is in tenths of a degree Celsius, hence the division by 10 below:
        // 315 becomes 31.5.
        final float temperature = batteryStatus.getIntExtra("temperature", -1);
        final BatteryStateSnapshot batteryStateSnapshot = new BatteryStateSnapshot(pluggedIn, charging, n, intExtra, plugged, temperature / 10.0f);
        // Captured before lastSnapshot is replaced; null means no earlier reading, which the timer
        // logic below treats as previously plugged when now unplugged and as previously unplugged
        // when now plugged.
        final Boolean lastPluggedIn = Optional.ofNullable(monitor.lastSnapshot).map(previous -> previous.pluggedIn).orElse(null);

        final BatteryStateSnapshot lastSnapshot = monitor.lastSnapshot;
        final boolean changed = lastSnapshot == null || !batteryStateSnapshot.equals(lastSnapshot);
        final long elapsed = elapsedRealtime - monitor.lastLogTime;
        final long interval = monitor.logInterval.toMillis();
        // Logs on every change, and otherwise once logInterval has elapsed since the last line;
        // lastLogTime advances only when a line is written.
        if (changed || elapsed >= interval) {
            final LogMessage e = (LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(715);
            final int rawStatus = batteryStateSnapshot.rawStatus;
            String str;
            if (rawStatus != 1) {
                if (rawStatus != 2) {
                    if (rawStatus != 3) {
                        if (rawStatus != 4) {
                            if (rawStatus != 5) {
                                str = Helpers.appendInt(rawStatus, "Status:");
                            } else {
                                str = "FULL";
                            }
                        } else {
                            str = "NOT_CHARGING";
                        }
                    } else {
                        str = "DISCHARGING";
                    }
                } else {
                    str = "CHARGING";
                }
            } else {
                str = "UNKNOWN";
            }
            final int plugType = batteryStateSnapshot.plugType;
            String str2;
            // Plug type 0 means no charger; 1, 2 and 4 are the AC, USB and wireless codes, and
            // anything else falls back to Helpers.appendInt with a prefix.
            if (plugType != 0) {
                if (plugType != 1) {
                    if (plugType != 2) {
                        if (plugType != 4) {
                            str2 = Helpers.appendInt(plugType, "Plugged:");
                        } else {
                            str2 = "WIRELESS";
                        }
                    } else {
                        str2 = "USB";
                    }
                } else {
                    str2 = "AC";
                }
            } else {
                str2 = "UNPLUGGED";
            }
            e.log("Read battery status. Status:%s, Plugged:%s, isCharging:%b, isPluggedIn:%b, SoC:%.1f", str, str2, batteryStateSnapshot.charging, batteryStateSnapshot.pluggedIn, batteryStateSnapshot.batteryLevel);
            monitor.lastLogTime = elapsedRealtime;
        }
        // The timer starts only on a move to unplugged while not already running, and clears only
        // on a move to plugged while running, so repeated reads in one state keep the original
        // start time.
        if (!pluggedIn) {
            if ((lastPluggedIn == null || lastPluggedIn) && monitor.unpluggedSince == 0L) {
                ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(721)).log("Device unplugged[lastPluggedIn:%s, currentPluggedIn:%s], starting 'waiting for charger' reset timer.", lastPluggedIn, false);
                monitor.unpluggedSince = elapsedRealtime;
            }
        }
        else if ((lastPluggedIn == null || !lastPluggedIn) && monitor.unpluggedSince != 0L) {
            ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(720)).log("Device plugged in[lastPluggedIn:%s, currentPluggedIn:%s], resetting 'waiting for charger' reset timer.", lastPluggedIn, true);
            monitor.unpluggedSince = 0L;
        }
        // Branches are checked in priority order, so the SoC limits win over plug state: a level
        // above workableSoc completes even when unplugged. The finally block records the snapshot
        // on every path, including the timeout return, but only while the monitor is still
        // running.
        try {
            final int targetLevel = monitor.settings.workableSoc();
            // Strictly greater: with workableSoc 80, a level of 80.0 keeps waiting while 80.5
            // completes.
            if (batteryStateSnapshot.batteryLevel > targetLevel) {
                ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(719)).log("Recharge is completed");
                monitor.notifier.stopAlert();
                monitor.clearTimers();
                monitor.updateState(this.tag, MainStateCode.RECHARGING_COMPLETE, batteryStateSnapshot, true);
                monitor.rechargeCallback.onChargeComplete();
            }
            else if (batteryStateSnapshot.batteryLevel <= monitor.settings.minimumSoc()) {
                ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(718)).log("Recharge failed, SoC too low");
                monitor.notifier.stopAlert();
                monitor.clearTimers();
                monitor.updateState(this.tag, MainStateCode.RECHARGE_SOC_TOO_LOW, batteryStateSnapshot, true);
                monitor.rechargeCallback.onChargeFailed();
            }
            else if (batteryStateSnapshot.pluggedIn) {
                if (batteryStateSnapshot.charging) {
                    monitor.clearTimers();
                    monitor.updateState(this.tag, MainStateCode.RECHARGE_IN_PROGRESS, batteryStateSnapshot, false);
                    monitor.notifier.stopAlert();
                }
                else {
                    monitor.notifier.stopAlert();
                    monitor.clearTimers();
                    monitor.updateState(this.tag, MainStateCode.RECHARGE_WAITING, batteryStateSnapshot, false);
                }
            }
            else if (batteryStateSnapshot.charging) {
                ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atWarning()).withLogSite(717)).log("Priority 4 Check: Unplugged but system reports Charging (%b). Treating as silent wait.", Boolean.TRUE);
                monitor.notifier.stopAlert();
                // Moving lastCheckTime forward here delays the next plug-in alert by a full
                // checkInterval once this state ends.
                monitor.lastCheckTime = elapsedRealtime;
            }
            else {
                final Integer timeoutMinutes = monitor.settings.waitingForChargerTimeoutMinutes();
                // The timeout applies only when settings supply minutes and the unplugged timer is
                // running; with 30 minutes and a start 31 minutes ago, 1,860,000 ms elapsed meets
                // the 1,800,000 ms limit and the run fails.
                if (timeoutMinutes != null && monitor.unpluggedSince > 0L) {
                    final long n2 = elapsedRealtime - monitor.unpluggedSince;
                    final long millis = Duration.ofMinutes(timeoutMinutes).toMillis();
                    if (n2 >= millis) {
                        ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atWarning()).withLogSite(716)).log("Waiting for charger timeout expired (elapsed: %d ms, timeout: %d ms). Triggering failure.", n2, millis);
                        monitor.notifier.stopAlert();
                        monitor.clearTimers();
                        monitor.updateState(this.tag, MainStateCode.RECHARGE_FAILED_TIMEOUT, batteryStateSnapshot, true);
                        monitor.rechargeCallback.onChargeFailed();
                        return;
                    }
                }
                monitor.clearTimers();
                monitor.updateState(this.tag, MainStateCode.RECHARGE_WAITING, batteryStateSnapshot, false);
                final long n3 = elapsedRealtime - monitor.lastCheckTime;
                final long millis2 = monitor.checkInterval.toMillis();
                // The plug-in alert fires at most once per checkInterval and only while the
                // notifier is not already playing; a null sound setting counts as off, and
                // lastCheckTime advances either way.
                if (!monitor.notifier.started && n3 >= millis2) {
                    if (Optional.ofNullable(monitor.settings.enablePlugInAlertSound()).orElse(false)) {
                        monitor.notifier.playAlert(context, ChargerEvent.PLUG_IN);
                    }
                    monitor.lastCheckTime = elapsedRealtime;
                }
            }
        }
        finally {
            // A stop during the run leaves lastSnapshot as it was, so this reading is not
            // recorded.
            if (running.get()) {
                monitor.lastSnapshot = batteryStateSnapshot;
            }
        }
    }
}
