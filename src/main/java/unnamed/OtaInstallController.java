/*
 * Coordinates a factory OTA installation run on a Handler. start() disables the wifi mediator,
 * turns on factory OTA mode, pauses the monitor, records device settings to the client log and
 * posts the first step. stop() cancels whichever helper components are active, drops pending
 * handler work and resumes the monitor. Callbacks from the download side store the client config,
 * installation file or error text in public fields, then either post a numbered ControllerTask or
 * hand a StateActionHandler to the ActionController's success or failure path. start() and stop()
 * must alternate, because each throws when called in the wrong running state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;

import java.io.File;

import javax.inject.Inject;

public class OtaInstallController implements InstallationProcess, InstallCallback {
    public static final aug LOG = aug.i("abb");
    /**
     * Set by onClientConfigReady or onInstallationReady and null until then; handleConfigStatus
     * takes the factory reset path while it is null.
     */
    public DiagnosisRequestMessage clientConfig;
    public TripleStringMessage packageConfig;
    public FlagStringMessage installConfig;
    public final Context context;
    public InstallCallback2 callback;
    public final ConfigFetcher routerCleaner;
    public final InstallingExecutor wifiRestorer;
    private final FactoryOtaControl networkMediator;
    private final OtaStatus batteryMonitor;
    public final ApkStep routerRestorer;
    private final WifiMediatorController wifiMediatorRestorer;
    public final Reporter wifiPolicy;
    /**
     * Set by onInstallationReady; cleanup deletes it only when it is non-null.
     */
    public File installationFile;
    /**
     * Holds the server-bound error text set by onFailure or handleInstalledResult.
     */
    public String errorMessage;
    /**
     * Toggled only by start() and stop().
     */
    private boolean running;
    public final Handler handler;
    public final ProvisioningStateStore configStore;
    /**
     * Set to 1 or 2 by the methods here; every place that sets 2 also sets errorMessage.
     */
    public int state;
    public final ActionController taskScheduler;

    @Inject
    public OtaInstallController(Context context, Handler handler, FactoryOtaControl networkMediator, OtaStatus batteryMonitor, ConfigFetcher routerCleaner, InstallingExecutor wifiRestorer, ApkStep routerRestorer, Reporter wifiPolicy, ProvisioningStateStore configStore, ActionController taskScheduler, WifiMediatorController wifiMediatorRestorer) {
        this.context = context;
        this.handler = handler;
        this.networkMediator = networkMediator;
        this.batteryMonitor = batteryMonitor;
        this.routerCleaner = routerCleaner;
        this.wifiRestorer = wifiRestorer;
        this.routerRestorer = routerRestorer;
        this.wifiPolicy = wifiPolicy;
        this.configStore = configStore;
        this.taskScheduler = taskScheduler;
        this.wifiMediatorRestorer = wifiMediatorRestorer;
    }

    @Override
    public final void onClientConfigReady(DiagnosisRequestMessage info) {
        this.clientConfig = info;
        ((auf) ((auf) LOG.c()).H(81)).q("Finish result: %b", this.configStore.isFinishResult());
        // With the finish result recorded, the server's skip-factory-reset choice is persisted
        // (the default instance's value when the config has none) and the success path is
        // scheduled; otherwise step 11 is posted directly and nothing is persisted.
        if (this.configStore.isFinishResult()) {
            FactoryResetConfig resetConfig = info.factoryResetConfig;
            this.configStore.setPersistSkipFactoryReset((resetConfig == null ? FactoryResetConfig.DEFAULT_INSTANCE : resetConfig).skipFactoryReset);
            this.state = 1;
            scheduleNextStep();
            return;
        }
        ((auf) ((auf) LOG.e()).H(82)).n("RDM State Amnesia recovery (b/518674839): Bypassing factory reset on 304 response. Resuming directly to SUW configuration phase.");
        this.handler.post(new ControllerTask(this, 11));
    }

    @Override
    public final void onConfigReceived(DeviceEvent info) {
        // This controller does not accept this callback, so any call fails.
        throw new IllegalStateException("this method is not supported");
    }

    @Override
    public final void onFailure(String errorMessageToServer) {
        ((auf) ((auf) LOG.c()).H(80)).q("Download failed. errorMessageToServer: %s", errorMessageToServer);
        this.errorMessage = errorMessageToServer;
        this.state = 2;
        // TextUtils.isEmpty treats null and empty alike, and both go to the factory reset path; a
        // non-empty message posts step 12 and stays in errorMessage.
        if (TextUtils.isEmpty(errorMessageToServer)) {
            scheduleFactoryReset();
        } else {
            this.handler.post(new ControllerTask(this, 12));
        }
    }

    @Override
    public final void onInstallationReady(File file, DiagnosisRequestMessage info) {
        ((auf) ((auf) LOG.c()).H(79)).u("Download complete. packageFile: %s, clientConfig:%s", file, info);
        this.installationFile = file;
        this.clientConfig = info;
        // Both fields are set before step 14 is posted to the handler.
        this.handler.post(new ControllerTask(this, 14));
    }

    @Override
    public final void onStarted() {
        // Also unsupported; a run is begun through start().
        throw new IllegalStateException("this method is not supported");
    }

    @Override
    public final void start(InstallCallback2 callback) {
        // When not running, the wifi mediator is disabled inside the argument of the log call that
        // follows, so that call always runs when start() proceeds, and removing the log line would
        // drop it.
        if (!this.running) {
            ((auf) ((auf) LOG.c()).H(87)).q("Start APP process. disableWifiMediator: %b", this.wifiMediatorRestorer.disableWifiMediator());
            this.callback = callback;
            this.networkMediator.enableFactoryOtaMode();
            this.running = true;
            this.batteryMonitor.pause();
            Context context = this.context;
            ClientLogManager.restoreClientLog(context);
            ClientLogManager.logEvent(3);
            boolean wifiEnabled = this.networkMediator.isSotaEnabled();
            boolean mobileDataEnabled = this.networkMediator.isRebootEnabled();
            // The monitor is reset before its byte count is read; that count is logged as the
            // bootup battery level and passed to setSettings.
            this.batteryMonitor.reset();
            float bytesDownloaded = (float) this.batteryMonitor.getBytesDownloaded();
            ((auf) ((auf) LOG.c()).H(77)).q("bootup battery level: %s", Float.valueOf(bytesDownloaded));
            ClientLogManager.setSettings(wifiEnabled, mobileDataEnabled, bytesDownloaded, SystemUtils.getBootReason());
            ClientLogManager.updateDeviceInfo(context);
            // Posting defers the first step until after start() returns.
            this.handler.post(new ControllerTask(this, 10));
            return;
        }
        throw new IllegalStateException("Running");
    }

    @Override
    public final void stop() {
        // enableWifiMediator runs inside the log argument below, mirroring start(), so the line
        // cannot be removed without losing the call.
        if (this.running) {
            ((auf) ((auf) LOG.c()).H(88)).q("Stop installation process restoreWifiMediator: %b", this.wifiMediatorRestorer.enableWifiMediator());
            // Each helper is stopped only if it reports itself active.
            if (this.routerCleaner.isRunning()) {
                this.routerCleaner.stop();
            }
            if (this.wifiRestorer.isInstalling()) {
                this.wifiRestorer.cancel();
            }
            if (this.routerRestorer.isReady()) {
                this.routerRestorer.prepare();
            }
            if (this.wifiPolicy.isReporting()) {
                this.wifiPolicy.cancel();
            }
            // A null token removes every pending callback and message on this handler, queued
            // ControllerTasks included.
            this.handler.removeCallbacksAndMessages(null);
            this.batteryMonitor.resume();
            this.running = false;
            return;
        }
        throw new IllegalStateException("Not running");
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    public final void cleanup() {
        Context context = this.context;
        WifiManagerAdapter.getInstance(context).setVerboseLogging(false);
        RouteInfo.clearSavedRouteInfo(context);
        if (this.installationFile != null) {
            if (!this.installationFile.delete()) {
                ((auf) ((auf) LOG.e()).H(76)).n("Failed to delete installation file");
            }
        } else {
            ((auf) ((auf) LOG.e()).H(75)).n("installationFile is null, cannot delete");
        }
        this.batteryMonitor.resume();
        this.networkMediator.clearProperties();
    }

    public final void handleInstalledResult(ApkCheckResult reason) {
        ((auf) ((auf) LOG.c()).H(85)).q("Report installed result finish. ServerResponseReason: %s", reason);
        // Routing follows declaration order in ApkCheckResult: ordinal 0 posts step 11, 1 posts
        // step 10, and 2 records a network error and posts step 12. Any later constant does
        // nothing, and reordering the constants changes the routing.
        int ordinal = reason.ordinal();
        if (ordinal == 0) {
            this.handler.post(new ControllerTask(this, 11));
        } else if (ordinal == 1) {
            this.handler.post(new ControllerTask(this, 10));
        } else if (ordinal == 2) {
            this.state = 2;
            this.errorMessage = "Report installed result failed due to network exception.";
            this.handler.post(new ControllerTask(this, 12));
        }
    }

    /**
     * Both schedulers build the same StateActionHandler and differ only in reaching the
     * ActionController through onFailed or onSuccess.
     */
    private final void scheduleFactoryReset() {
        StateActionHandler action = new StateActionHandler(this, 1);
        this.taskScheduler.onFailed(action);
    }

    public final void scheduleNextStep() {
        StateActionHandler action = new StateActionHandler(this, 1);
        this.taskScheduler.onSuccess(action);
    }

    /**
     * Re-enables the wifi mediator inside the log argument, then runs cleanup(); unlike stop(), it
     * neither cancels helpers nor clears running.
     */
    public final void shutdown() {
        ((auf) ((auf) LOG.c()).H(86)).q("Shutdown restoreWifiMediator: %b", this.wifiMediatorRestorer.enableWifiMediator());
        cleanup();
    }

    /**
     * Only result 1 with a stored client config and a recorded finish result persists the skip
     * flag and takes the success path. Example: result 0 with the finish result set makes state 1
     * and then schedules the factory reset path.
     */
    public final void handleConfigStatus(int result) {
        if (result != 1) {
            if (this.configStore.isFinishResult()) {
                this.state = 1;
            }
            scheduleFactoryReset();
        } else {
            auf withTag = (auf) ((auf) LOG.c()).H(84);
            withTag.v("clientConfig: %s, config.getFinishResult: %b", this.clientConfig, this.configStore.isFinishResult());
            if (this.clientConfig == null || !this.configStore.isFinishResult()) {
                scheduleFactoryReset();
            } else {
                FactoryResetConfig resetConfig = this.clientConfig.factoryResetConfig;
                this.configStore.setPersistSkipFactoryReset((resetConfig == null ? FactoryResetConfig.DEFAULT_INSTANCE : resetConfig).skipFactoryReset);
                scheduleNextStep();
            }
        }
    }
}
