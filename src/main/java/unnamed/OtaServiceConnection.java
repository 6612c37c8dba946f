/*
 * Bound-service callback for a KeepScreenOnViewModel that hands it the service through a weak
 * reference. On connect it clears the window's keep-screen-on flag and quits the looper behind the
 * view model's handler; on disconnect it drops the reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

final class OtaServiceConnection implements ServiceConnection {
    final KeepScreenOnViewModel owner;

    public OtaServiceConnection(KeepScreenOnViewModel KeepScreenOnViewModel) {
        this.owner = KeepScreenOnViewModel;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a FactoryOtaBinder or the cast throws; the weak reference lets the
        // service object be collected even while the view model holds it.
        WeakReference reference = new WeakReference(((FactoryOtaBinder) service).service);
        KeepScreenOnViewModel owner = this.owner;
        owner.serviceRef = reference;
        Window window = owner.window;
        // The flag that KeepScreenOnViewModel added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((LogBuilder) ((LogBuilder) KeepScreenOnViewModel.logger.atInfo()).withLogSiteId(307)).log("onServiceConnected. Window: %s cleared FLAG_KEEP_SCREEN_ON flag", window);
        Handler handler = owner.handler;
        // Pending callbacks are removed before the looper is quit, so nothing already posted to
        // this handler runs afterwards.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    public final void onServiceDisconnected(ComponentName name) {
        ((LogBuilder) ((LogBuilder) KeepScreenOnViewModel.logger.atInfo()).withLogSiteId(308)).log("onServiceDisconnected in name: %s", name);
        this.owner.serviceRef = null;
    }
}
