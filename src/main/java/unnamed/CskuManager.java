/*
 * Coordinates a CSKU update run, acting both as UpdateController and as the downloader's
 * InstallCallback. start switches to factory OTA mode, records boot-time settings in the client
 * log and posts a ControllerTask. stop stops the downloader and reporter if active, drops pending
 * handler work and resumes the status tracker. Download outcomes arrive through onStarted,
 * onConfigReceived and onFailure. These either post DispatchRunnable2 tasks or register
 * StateActionHandler case 0 with the ActionController. The state field (1 or 2) tells that handler
 * which post action to run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;

import java.io.File;

import javax.inject.Inject;

public class CskuManager implements UpdateController, InstallCallback {
  public static final aug LOGGER = aug.i("ace");

  private final Handler handler;
  public final Context context;
  public final PowerControl config;
  private final FactoryOtaControl powerMonitor;
  public final OtaStatus battery;

  public final ConfigFetcher downloader;
  public final ActionController scheduler;

  public final CskuReporting wifiRouter;

  /**
   * Stays 1 until the download reports started, becomes 2 afterwards, and goes back to 1 on
   * failure. StateActionHandler case 0 reads it: for post-action ordinal 0, 1 leads to shutdown
   * and 2 to a factory reset.
   */
  public int state = 1;
  private boolean running;

  private final WifiMediatorController wifiRestorer;
  public final CskuStore cskuStore;

  @Inject
  public CskuManager(
      Context context,
      PowerControl config,
      Handler handler,
      FactoryOtaControl powerMonitor,
      OtaStatus battery,
      ConfigFetcher downloader,
      ActionController scheduler,
      WifiMediatorController wifiRestorer,
      CskuReporting wifiRouter,
      CskuStore cskuStore) {
    this.context = context;
    this.config = config;
    this.handler = handler;
    this.powerMonitor = powerMonitor;
    this.battery = battery;
    this.downloader = downloader;
    this.wifiRestorer = wifiRestorer;
    this.wifiRouter = wifiRouter;
    this.cskuStore = cskuStore;
    this.scheduler = scheduler;
    ((auf) ((auf) LOGGER.c()).H(132)).n("CskuManagerImpl create here: startInstallProcess.");
  }

  @Override
  public final void onStarted() {
    // Setting state 2 before registering means a later post-action ordinal 0 triggers
    // scheduler.factoryReset rather than shutdown.
    state = 2;
    scheduler.onSuccess(new StateActionHandler(this, 0));
  }

  @Override
  public final void onInstallationReady(File file, DiagnosisRequestMessage messageStats) {
    throw new IllegalStateException("this method is not supported");
  }

  @Override
  public final void onConfigReceived(DeviceEvent data) {
    ((auf) ((auf) LOGGER.c()).H(136)).q("onDownloadCskuCompleted processed with CSKU data: %s", data);
    // Handling of the data is posted to the handler as DispatchRunnable2 case 11 instead of
    // running inside this callback.
    DispatchRunnable2 runnable = new DispatchRunnable2(this, data, 11);
    handler.post(runnable);
  }

  @Override
  public final void onFailure(String rpcError) {
    ((auf) ((auf) LOGGER.c()).H(137)).q("Download failed. errorMessageToServer: %s", rpcError);
    // State returns to 1 before either branch, so the handler registered by scheduleFactoryReset
    // shuts down on ordinal 0.
    state = 1;

    // A null or empty message registers the failure handler. Any other message is posted as
    // DispatchRunnable2 case 12.
    if (TextUtils.isEmpty(rpcError)) {
      scheduleFactoryReset();
    } else {
      handler.post(new DispatchRunnable2(this, rpcError, 12));
    }
  }

  @Override
  public final void onClientConfigReady(DiagnosisRequestMessage messageStats) {
    throw new IllegalStateException("this method is not supported");
  }

  /**
   * {@inheritDoc}
   *
   * <p>Registers the power monitor, records the boot-up state in the client log and posts the
   * first task.
   */
  @Override
  public final void start() {
    // start and stop must alternate; starting twice or stopping while idle throws
    // IllegalStateException.
    if (running) {
      throw new IllegalStateException("Running");
    }

    running = true;
    // Enters factory OTA mode and pauses the tracker, then restores the client log before logging
    // event 3 into it.
    powerMonitor.enableFactoryOtaMode();
    battery.pause();
    Context context = this.context;
    ClientLogManager.restoreClientLog(context);
    ClientLogManager.logEvent(3);
    boolean charging = powerMonitor.isSotaEnabled();
    boolean powerConnected = powerMonitor.isRebootEnabled();
    battery.reset();
    // The tracker is reset just before this read. Its getBytesDownloaded value, cast to float, is
    // what gets logged and stored as the boot-up battery level.
    float batteryLevel = (float)battery.getBytesDownloaded();
    ((auf) ((auf) LOGGER.c()).H(133)).q("bootup battery level: %s", batteryLevel);
    ClientLogManager.setSettings(charging, powerConnected, batteryLevel, SystemUtils.getBootReason());
    ClientLogManager.updateDeviceInfo(context);
    // Further work continues in ControllerTask case 19 on the handler.
    handler.post(new ControllerTask(this, 19));
  }

  @Override
  public final void stop() {
    if (!running) {
      throw new IllegalStateException("Not running");
    }

    ((auf) ((auf) LOGGER.c()).H(145)).n("Stop CSKU update process");
    ConfigFetcher downloader = this.downloader;
    // Each component is stopped only when active, because CskuDownloader.stop throws when not
    // downloading.
    if (downloader.isRunning()) {
      downloader.stop();
    }
    CskuReporting wifiRouter = this.wifiRouter;
    if (wifiRouter.isReporting()) {
      wifiRouter.stop();
    }
    // Pending tasks are dropped after the components stop, and then the tracker paused in start is
    // resumed.
    handler.removeCallbacksAndMessages(null);
    battery.resume();
    running = false;
  }

  /** Returns true if in running. Otherwise return false. */
  @Override
  public final boolean isRunning() {
    return running;
  }

  /** Turns off verbose Wi-Fi logging, clears the saved route and releases the monitors. */
  public final void resetState() {
    // Called by shutdown and by StateActionHandler case 0 for post-action ordinal 3.
    Context context = this.context;
    WifiManagerAdapter.getInstance(context).setVerboseLogging(false);
    RouteInfo.clearSavedRouteInfo(context);
    battery.resume();
    powerMonitor.clearProperties();
  }

  /** Adds a state listener that handles the post action after a failed download. */
  public final void scheduleFactoryReset() {
    // Only registers StateActionHandler case 0 with scheduler.onFailed. With state 1, as onFailure
    // sets it, ordinal 0 leads to shutdown.
    StateActionHandler actionHandler = new StateActionHandler((Object)this, 0);
    scheduler.onFailed(actionHandler);
  }

  /** Restores the Wi-Fi mediator and resets the controller state. */
  public final void shutdown() {
    ((auf) ((auf) LOGGER.c()).H(143)).q("Shutdown restoreWifiMediator: %b", wifiRestorer.enableWifiMediator());
    // The Wi-Fi mediator is re-enabled before resetState, and its result is only logged.
    resetState();
  }
}
