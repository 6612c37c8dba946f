/*
 * Wraps the two power actions used by the flow. shutdown goes through the helper and throws
 * IllegalStateException with "Shutdown failed" when it returns false, while reboot asks
 * PowerManager to restart with the reason "factoryOta request".
 */
package unnamed;

import android.os.PowerManager;
import com.google.common.base.Preconditions;

public final class PowerController implements PowerControl {
    private final PowerManager powerManager;
    private final PowerManagerShutdown shutdownHelper;

    public PowerController(PowerManager powerManager, PowerManagerShutdown shutdownHelper) {
        this.powerManager = powerManager;
        this.shutdownHelper = shutdownHelper;
    }

    @Override
    public final void shutdown() {
        Preconditions.checkState(shutdownHelper.shutdown(), "Shutdown failed");
    }

    @Override
    public final void reboot() {
        powerManager.reboot("factoryOta request");
    }
}
