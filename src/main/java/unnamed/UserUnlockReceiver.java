/*
 * BroadcastReceiver that acts only on USER_UNLOCKED; other actions, and a null action, return at
 * once. On unlock it unregisters the ModeManager's userUnlockReceiver from the context held in
 * contextRef. It then queues ReportingTask(modeManager, 13) on the ModeManager's executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.factoryota.main.ModeManager;

import java.util.Objects;

public final class UserUnlockReceiver extends BroadcastReceiver {
    final ModeManager modeManager;

    public UserUnlockReceiver(ModeManager modeManager) {
        super();
        this.modeManager = modeManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Objects.equals tolerates a null action, which is treated as a non-match.
        if (!Objects.equals(action, "android.intent.action.USER_UNLOCKED")) {
            return;
        } else {
            BaseLogger logger = ModeManager.logger;
            logger.atInfo().atSite(397).log("User unlocked the device, start OTA process");
            ModeManager modeManager = this.modeManager;
            ((Context) modeManager.contextRef.get()).unregisterReceiver(modeManager.userUnlockReceiver);
            logger.atInfo().atSite(405).log("Unregister user unlocked receiver");
            ReportingTask task = new ReportingTask(modeManager, 13);
            // The task runs on the ModeManager's executor, so onReceive returns without waiting
            // for it.
            modeManager.executor.execute(task);
        }
    }
}
