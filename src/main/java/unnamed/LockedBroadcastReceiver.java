/*
 * Broadcast receiver exposing a volatile running flag and a public lock object alongside
 * onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockedBroadcastReceiver extends BroadcastReceiver {

    public volatile boolean running = false;

    public final Object lock = new Object();

    @Override
    public void onReceive(Context ctx, Intent intent) {
        throw null;
    }
}
