// The code below was held by TaskRunnable in the first commit: case 17, an older recharge loop that
// nothing creates, and the default branch, copied Material button internals that can't compile against
// the real library's public API. Nothing in the program reaches either; kept here, verbatim, out of the build.
package unnamed;

import android.content.Intent;

import com.google.android.material.button.MaterialButton;

final class TaskRunnable$LibraryInternals {

    // From run(), before switch (taskType): the scratch value that case 17 and the default use.
        // Shared scratch value, starting at 0. Case 17 uses it as the charging flag and the
        // default case uses it as the computed size.
        int i = 0;

    // From run(), switch (taskType): case 17 (case 18 stays in TaskRunnable) and the default.
            case 17:
                RechargeManager rechargeManager = (RechargeManager) this.payload;
                // Once running is false, the task returns without reading the battery.
                if (!rechargeManager.running) {
                    ((LogBuilder) ((LogBuilder) RechargeManager.LOG.info()).atLine(580)).log("Stop refreshState due to running flag");
                    return;
                }
                // A null receiver returns the current sticky battery intent without registering
                // anything.
                Intent registerReceiver = rechargeManager.context.registerReceiver(null, rechargeManager.batteryFilter);
                if (registerReceiver == null) {
                    return;
                }
                int intExtra = registerReceiver.getIntExtra("status", -1);
                // Status 2 (charging) and 5 (full) both count as charging.
                if (intExtra == 2) {
                    i = 1;
                } else if (intExtra == 5) {
                    intExtra = 5;
                    i = 1;
                }
                int intExtra2 = registerReceiver.getIntExtra("level", -1);
                int intExtra3 = registerReceiver.getIntExtra("scale", -1);
                LogBuilder statusLogBuilder = (LogBuilder) ((LogBuilder) RechargeManager.LOG.info()).atLine(578);
                Object valueOf2 = Integer.valueOf(intExtra);
                Object valueOf3 = Boolean.valueOf(i != 0);
                // State of charge as a percentage. For example, level 45 and scale 100 give 45.0.
                float f = (float) (intExtra2 * 100) / intExtra3;
                statusLogBuilder.log("Read battery status:%s, charging:%s, soc:%s", valueOf2, valueOf3, f);
                // Order matters. Above the stop level always completes, even while charging.
                // Otherwise charging continues the recharge. Not charging at or below the start
                // level stops it. Anything else waits. Levels compare as ints, so 80.5 is above a
                // stop level of 80.
                if (f > rechargeManager.currentSpec.getStopLevel().intValue()) {
                    ((LogBuilder) ((LogBuilder) RechargeManager.LOG.info()).atLine(579)).log("Recharge is completed");
                    rechargeManager.connection.complete();
                    return;
                } else if (i != 0) {
                    rechargeManager.connectWifi();
                    rechargeManager.reportChargeState(ChargeState.RECHARGE_IN_PROGRESS);
                    return;
                } else if (f <= rechargeManager.currentSpec.getStartLevel().intValue()) {
                    rechargeManager.connectWifi();
                    rechargeManager.reportChargeState(ChargeState.RECHARGE_SOC_TOO_LOW);
                    rechargeManager.connection.stop();
                    return;
                } else {
                    rechargeManager.reportChargeState(ChargeState.RECHARGE_WAITING);
                    return;
                }
            default:
                MaterialButton materialButton = (MaterialButton) this.payload;
                // When both flags are set and a size provider exists, d gets 11% of the size. For
                // example, a size of 100 gives 11. Otherwise d is 0.
                if (materialButton.c && materialButton.e) {
                    SizeProvider sizeProvider = materialButton.b.getSizeProvider();
                    if (sizeProvider != null) {
                        i = (int) (sizeProvider.getSize() * 0.11F);
                    }
                }
                materialButton.d = i;
                materialButton.g();
                materialButton.invalidate();
                return;
}
