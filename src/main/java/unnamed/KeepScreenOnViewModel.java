/*
 * Keeps the screen on until FactoryOtaService is bound. The constructor sets the window flag and
 * calls startFactoryOtaService, which checks that the package manager can resolve the service; if
 * it cannot, it posts ReportingTask 14 on the handler after TIMEOUT, and otherwise it starts the
 * service in the foreground and binds with a KeepScreenOnServiceConnection. That connection clears
 * the flag and quits the handler's looper, and onCleared unbinds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.factoryota.main.FactoryOtaService;

import java.time.Duration;

import java.lang.ref.WeakReference;
import java.util.List;
import androidx.lifecycle.ViewModel;

public class KeepScreenOnViewModel extends ViewModel {
    /**
     * One-second delay before ReportingTask 14 runs when the service could not be resolved.
     */
    static final Duration TIMEOUT = Duration.ofSeconds(1);

    public static final Logger LOGGER = Logger.create("afz");

    /**
     * Only the application context is held, and weakly, so each use calls get() again.
     */
    public final WeakReference contextRef;

    public final Window window;

    public final Handler handler;

    public WeakReference boundService;

    private KeepScreenOnServiceConnection serviceConnection;

    public KeepScreenOnViewModel(Context context, Window window, Handler handler) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.window = window;
        this.handler = handler;
        // KeepScreenOnServiceConnection.onServiceConnected clears it.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSiteId(408)).log("Window: %s added FLAG_KEEP_SCREEN_ON flag.", window);
        startFactoryOtaService();
    }

    public final Intent createServiceIntent() {
        return new Intent().setClass((Context) this.contextRef.get(), FactoryOtaService.class);
    }

    public final void startFactoryOtaService() {
        AbstractLogger logger = LOGGER;
        ((LogMessage) ((LogMessage) logger.atInfo()).withLogSiteId(409)).log("tryStartForegroundService");
        Intent intent = createServiceIntent();
        List<ResolveInfo> list = ((Context) this.contextRef.get()).getPackageManager().queryIntentServices(intent, 0);
        if (list == null || list.isEmpty()) {
            ((LogMessage) ((LogMessage) logger.atWarning()).withLogSiteId(410)).log("Service not found, will try again");
            this.handler.postDelayed(new ReportingTask(this, 14), TIMEOUT.toMillis());
            return;
        }
        ((LogMessage) ((LogMessage) logger.atInfo()).withLogSiteId(411)).log("service found, invoke startForegroundService!!");
        ((Context) this.contextRef.get()).startForegroundService(intent);
        // Kept in a field so onCleared can pass the same object to unbindService.
        this.serviceConnection = new KeepScreenOnServiceConnection(this);
        ((Context) this.contextRef.get()).bindService(new Intent((Context) this.contextRef.get(), FactoryOtaService.class), this.serviceConnection, 64);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Context context = (Context) this.contextRef.get();
        if (this.serviceConnection != null && context != null) {
            // Clearing the field after unbinding keeps a repeat onCleared from unbinding again;
            // with no connection or a collected context, nothing is unbound.
            context.unbindService(this.serviceConnection);
            this.serviceConnection = null;
        }
    }
}
