/*
 * Drives the CSKU update process. start() records boot-time device and battery state in the client
 * log and posts task 2 to the handler, and download callbacks then move the flow forward.
 * onStarted and scheduleRetry both hand a PostActionHandler2 step to the task executor, as success
 * and as failure respectively. Download results carrying data or an error message are posted to
 * the handler as OtaStartTask work. stop() undoes start(): it halts any download or error report,
 * drops pending handler work and restores the battery settings backed up at start.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;

import java.io.File;

import javax.inject.Inject;

public class CskuManagerImpl implements Controllable, DownloadCallback {
    public static final Logger logger = Logger.getLogger("xk");
    public final Context context;
    private boolean running;
    public final CskuSource cskuSource;
    /**
     * 1 while idle or after a stopped download, 2 once the download has started.
     */
    public int installState = 1;
    private final ZombieProperty powerStatus;
    public final DeviceStatus batteryMonitor;
    public final Downloader downloader;
    private final Handler handler;
    public final PostActionHandler taskExecutor;
    private final WifiMediatorState wifiMediator;
    public final CskuErrorReporter errorReporter;
    public final CskuStore cskuStore;

    @Inject
    public CskuManagerImpl(Context context, CskuSource cskuSource, Handler handler, ZombieProperty powerStatus, DeviceStatus batteryStatus, Downloader downloader, PostActionHandler taskExecutor, WifiMediatorState wifiMediator, CskuErrorReporter cskuErrorReporter, CskuStore cskuStore) {
        this.context = context;
        this.cskuSource = cskuSource;
        this.handler = handler;
        this.powerStatus = powerStatus;
        this.batteryMonitor = batteryStatus;
        this.downloader = downloader;
        this.wifiMediator = wifiMediator;
        this.errorReporter = cskuErrorReporter;
        this.cskuStore = cskuStore;
        this.taskExecutor = taskExecutor;
        logger.atInfo().atLine(129).log("CskuManagerImpl create here: startInstallProcess.");
    }

    @Override
    public final void onStarted() {
        installState = 2;
        taskExecutor.onSuccess(new PostActionHandler2(this, 0));
    }

    @Override
    public final void onInstallationFileReady(File file, StatusMessage statusMessage) {
        throw new WifiStateException("this method is not supported");
    }

    @Override
    public final void onFailure(QuadStringMessage cskuInfoMessage) {
        logger.atInfo().atLine(133).logFormat("onDownloadCskuCompleted processed with CSKU data: %s", cskuInfoMessage);
        // Posted as task 9 with the CSKU message, so handling runs on the handler instead of
        // inside the callback.
        handler.post(new OtaStartTask((Object) this, (Object) cskuInfoMessage, 9, (byte[]) null));
    }

    @Override
    public final void onStopped(String errorMessageToServer) {
        logger.atInfo().atLine(134).logFormat("Download failed. errorMessageToServer: %s", errorMessageToServer);
        installState = 1;
        // TextUtils.isEmpty is also true for null, so a missing message schedules a retry, and a
        // non-empty one is posted as task 10.
        if (TextUtils.isEmpty(errorMessageToServer)) {
            scheduleRetry();
        } else {
            handler.post(new OtaStartTask((Object) this, (Object) errorMessageToServer, 10, (byte[]) null));
        }
    }

    @Override
    public final void onDownloadSucceeded(StatusMessage statusMessage) {
        throw new WifiStateException("this method is not supported");
    }

    @Override
    public final void start() {
        if (running) {
            throw new WifiStateException("Running");
        }
        running = true;
        // Paired with restoreSettings in stop() and clearState(), so settings changed during the
        // run are put back.
        batteryMonitor.backupSettings();
        Context context = this.context;
        ClientLog.restoreClientLog(context);
        ClientLog.logEvent(3);
        boolean isCharging = powerStatus.isCharging();
        boolean isPowerConnected = powerStatus.isPowerConnected();
        batteryMonitor.loadBatteryStatus();
        float batteryLevel = (float) batteryMonitor.getBatteryLevel();
        logger.atInfo().atLine(130).logFormat("bootup battery level: %s", batteryLevel);
        ClientLog.recordDeviceState(isCharging, isPowerConnected, batteryLevel, DeviceUtils.getBootReason());
        ClientLog.fillClientLog(context);
        // The first step of the flow runs later on the handler, after start() has returned.
        handler.post(new TaskRunnable2(this, 2));
    }

    @Override
    public final void stop() {
        if (!running) {
            throw new WifiStateException("Not running");
        }
        logger.atInfo().atLine(142).log("Stop CSKU update process");
        Downloader downloader = this.downloader;
        if (downloader.isDownloading()) {
            downloader.stopDownloading();
        }
        CskuErrorReporter cskuErrorReporter = this.errorReporter;
        // The isReporting check is needed because stopReporting throws when no report is running.
        if (cskuErrorReporter.isReporting()) {
            cskuErrorReporter.stopReporting();
        }
        // Drops queued tasks, such as pending OtaStartTask and TaskRunnable2 posts, so nothing
        // runs after stop.
        handler.removeCallbacksAndMessages(null);
        this.batteryMonitor.restoreSettings();
        running = false;
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    public final void clearState() {
        RouteInfo.clearSavedRouteInfo(this.context);
        this.batteryMonitor.restoreSettings();
        this.powerStatus.clear();
    }

    public final void scheduleRetry() {
        // Reports the current step as failed to the task executor; CskuErrorReporterImpl calls
        // this when a report run ends.
        taskExecutor.onFailed(new PostActionHandler2(this, 0));
    }

    /**
     * Re-enables the Wi-Fi mediator and logs whether that worked, then clears saved route, battery
     * and power state.
     */
    public final void shutdown() {
        ((LogBuilder) logger.atInfo().atLine(140)).logFormat("Shutdown restoreWifiMediator: %b", this.wifiMediator.enable());
        clearState();
    }
}
