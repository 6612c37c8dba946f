package unnamed;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * One property step of FactoryOtaController, chosen by taskId, run by RetryUtils.runWithRetry. A
 * step that throws is retried.
 */
public final class RetryTask implements Runnable {
    private final int taskId;

    public RetryTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 3: {
                // Check that the vendor handler saved the SOTA config. An unset property reads as
                // "null", which never equals "completed".
                if (!TextUtils.equals(SystemProperties.get("persist.vendor.factoryota.save_sota_config", "null"), "completed")) {
                    throw new IllegalStateException(String.format("save %s failed", "persist.vendor.factoryota.save_sota_config"));
                }
                return;
            }
            default: {
                // Set the factory OTA mode properties, the ones clearProperties resets, and check
                // that the reboot property reads back.
                SystemPropertyWriter.set("persist.vendor.factoryota.reboot", "enabled");
                SystemPropertyWriter.set("persist.vendor.radio.bootwithlpm", "1");
                if (!TextUtils.equals(SystemProperties.get("persist.vendor.factoryota.reboot", "null"), "enabled")) {
                    throw new IllegalStateException(String.format("set %s failed", "persist.vendor.factoryota.reboot"));
                }
                return;
            }
        }
    }
}
