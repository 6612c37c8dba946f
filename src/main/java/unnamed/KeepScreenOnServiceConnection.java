/*
 * Binding callback for KeepScreenOnViewModel: once FactoryOtaService connects, it keeps a weak
 * reference to the service on the view model, drops the keep-screen-on flag and shuts down the
 * view model's handler; on disconnect it clears that reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

final class KeepScreenOnServiceConnection implements ServiceConnection {
    final KeepScreenOnViewModel owner;

    public KeepScreenOnServiceConnection(KeepScreenOnViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a FactoryOtaBinder or the cast throws ClassCastException.
        WeakReference boundServiceWeakReference = new WeakReference<>(((FactoryOtaBinder) binder).service);
        KeepScreenOnViewModel viewModel = this.owner;
        viewModel.boundService = boundServiceWeakReference;
        Window window = viewModel.window;
        // Set by the view model's constructor and cleared once the service is bound.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((LogMessage) ((LogMessage) KeepScreenOnViewModel.LOGGER.atInfo()).withLogSiteId(406)).log("onServiceConnected. Window: %s cleared FLAG_KEEP_SCREEN_ON flag", window);
        Handler handler = viewModel.handler;
        // Drops any queued task, such as the delayed one startFactoryOtaService posts when the
        // service is not found, then quits the looper so the handler runs nothing more.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ((LogMessage) ((LogMessage) KeepScreenOnViewModel.LOGGER.atInfo()).withLogSiteId(407)).log("onServiceDisconnected in name: %s", name);
        owner.boundService = null;
    }
}
