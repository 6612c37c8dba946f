/*
 * Broadcast receiver base that holds a volatile ready flag, false after construction, together
 * with a dedicated lock object for code that coordinates on that flag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseUnlockReceiver extends BroadcastReceiver {
    public volatile boolean ready;
    public final Object readyLock;

    public BaseUnlockReceiver() {
        this.ready = false;
        this.readyLock = new Object();
    }

    public void onReceive(Context context, Intent intent) {
        throw null;
    }
}
