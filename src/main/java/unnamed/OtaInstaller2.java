/*
 * Drives one installation run and reacts to the results of the download and of the result report.
 * start backs up battery settings, records device and battery state in the client log, and posts
 * the first HandlerTask to the handler. Download callbacks then store the package file and client
 * config and post further tasks. Each outcome ends in postInstall or postFailure, which hand this
 * instance to the PostActionHandler. Its public fields carry state between these steps, and start
 * and stop must alternate because each throws when called out of turn.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;

import java.io.File;

import javax.inject.Inject;

/** Runs the installation process and receives the results of the download. */
public class OtaInstaller2 implements InstallerManager, DownloadCallback {
  public static final LoggerFactory LOGGER = LoggerFactory.create("wf");

  public final Context context;
  public final Handler handler;
  private final ZombieProperty powerMonitor;
  private final DeviceStatus batteryManager;
  public final Downloader configStore;
  public final InstallingExecutor wifiSettings;
  public final ConfigResultListener routerManager;
  public final ConfigReporter networkManager;
  public final ConfigStore preferences;
  public final PostActionHandler taskRunner;
  private final WifiMediatorState wifiMediator;
  /**
   * Set only by start and cleared only by stop; shutdown and cleanUp leave it set.
   */
  private boolean running;

  /**
   * Stays 0 until a path here assigns it: 1 when the finish result is set
   * (handleClientConfigState, onDownloadSucceeded), and 2 on download or report failure.
   */
  public int installState;

  public ConfigRequest installationState;
  /**
   * Starts as the default path under the data directory, is replaced by onInstallationFileReady,
   * and is deleted by cleanUp.
   */
  public File installationFile;
  public RouteRequest installationInfo;
  public String errorMessage;
  /**
   * Filled by onInstallationFileReady, or by onDownloadSucceeded when the skip flag is set.
   * handleClientConfigState reads it.
   */
  public StatusMessage clientConfig;
  public InstallerListener callback;

  /**
   * Only stores the dependencies and sets the default installation file; no work begins until
   * start.
   */
  @Inject
  public OtaInstaller2(
      Context context,
      Handler handler,
      ZombieProperty powerMonitor,
      DeviceStatus batteryManager,
      Downloader configStore,
      InstallingExecutor wifiSettings,
      ConfigResultListener routerManager,
      ConfigReporter networkManager,
      ConfigStore preferences,
      PostActionHandler taskRunner,
      WifiMediatorState wifiMediator) {
    this.context = context;
    this.handler = handler;
    this.powerMonitor = powerMonitor;
    this.batteryManager = batteryManager;
    this.configStore = configStore;
    this.wifiSettings = wifiSettings;
    this.routerManager = routerManager;
    this.networkManager = networkManager;
    this.preferences = preferences;
    this.taskRunner = taskRunner;
    this.wifiMediator = wifiMediator;
    // For example, a data directory of /data/x gives /data/x/installation.zip.
    this.installationFile = new File(context.getDataDir() + "/installation.zip");
  }

  @Override
  public void start(InstallerListener callback) {
    if (running) {
      throw new WifiStateException("Running");
    }
    LOGGER
        .atInfo()
        .withLogSite(83)
        .log("Start APP process. disableWifiMediator: %b", wifiMediator.disableWifiMediator());

    // The listener is stored and running is set before any work, so a second start during this run
    // throws.
    this.callback = callback;
    running = true;

    // Settings are backed up first so that stop and cleanUp can call restoreSettings later.
    batteryManager.backupSettings();

    // The client log is restored before the event and device state are added, and fillClientLog is
    // called last.
    ClientLog.restoreClientLog(context);
    ClientLog.logEvent(3);
    boolean connectedToPower = powerMonitor.isConnectedToPower();
    boolean charging = powerMonitor.isCharging();
    // loadBatteryStatus runs before getBatteryLevel is read. The level is cast to float for
    // logging and recordDeviceState.
    batteryManager.loadBatteryStatus();
    float batteryLevel = (float) batteryManager.getBatteryLevel();
    LOGGER.atInfo().withLogSite(75).log("bootup battery level: %s", batteryLevel);
    ClientLog.recordDeviceState(
        connectedToPower, charging, batteryLevel, DeviceUtils.getBootReason());
    ClientLog.fillClientLog(context);

    // Clearing the flag here means onDownloadSucceeded takes its skip branch only if the flag is
    // set again during this run.
    if (preferences.getSkipConfigResult()) {
      preferences.setSkipConfigResult(false);
    }

    // The rest of the run happens on the handler's thread, through posted tasks.
    handler.post(new HandlerTask(this, 14));
  }

  @Override
  public void stop() {
    if (!running) {
      throw new WifiStateException("Not running");
    }
    LOGGER
        .atInfo()
        .withLogSite(84)
        .log("Stop installation process restoreWifiMediator: %b", wifiMediator.restoreWifiMediator());

    // Each component is stopped only if it reports being active.
    if (configStore.isDownloading()) {
      configStore.stopDownloading();
    }
    if (wifiSettings.isExecuting()) {
      wifiSettings.stopExecuting();
    }
    if (routerManager.isListening()) {
      routerManager.stopListening();
    }
    if (networkManager.isReporting()) {
      networkManager.cancel();
    }
    // A null token removes every pending callback and message, so queued HandlerTasks from this
    // run never execute after stop.
    handler.removeCallbacksAndMessages(/* obj= */ null);
    batteryManager.restoreSettings();
    running = false;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  /**
   * Only state 1 can lead to postInstall, and then only when clientConfig is non-null and the
   * finish result is set. For example, state 0 with the finish result set gives installState 1 and
   * then postFailure.
   */
  public void handleClientConfigState(int state) {
    if (state != 1) {
      if (preferences.getFinishResult()) {
        installState = 1;
        postFailure();
        return;
      }
      postFailure();
      return;
    }
    LOGGER
        .atInfo()
        .withLogSite(80)
        .log(
            "clientConfig: %s, config.getFinishResult: %b",
            clientConfig, preferences.getFinishResult());
    if (clientConfig != null && preferences.getFinishResult()) {
      PostActionConfig postActionConfig = clientConfig.postActionConfig;
      // A missing postActionConfig falls back to the action of DEFAULT_INSTANCE.
      preferences.setPostAction(
          (postActionConfig == null ? PostActionConfig.DEFAULT_INSTANCE : postActionConfig).action);
      postInstall();
      return;
    }
    postFailure();
  }

  /**
   * Clears the saved route info and the finish flag, deletes the package file, restores battery
   * settings and clears the power monitor.
   */
  public void cleanUp() {
    RouteInfo.clearSavedRouteInfo(context);
    preferences.setFinishResult(false);
    installationFile.delete();
    batteryManager.restoreSettings();

    powerMonitor.clear();
  }

  public void reportInstalledResult(ApkCheckResult reason) {
    LOGGER
        .atInfo()
        .withLogSite(81)
        .log("Report installed result finish. ServerResponseReason: %s", reason);
    // Branches on the enum's ordinal, so reordering ApkCheckResult's constants changes which
    // branch each result takes.
    switch (reason.ordinal()) {
      case 0:
        handler.post(new HandlerTask(this, 15));
        break;
      case 1:
        handler.post(new HandlerTask(this, 14));
        break;
      case 2:
        // The failure state and message are set before the task is posted.
        installState = 2;
        errorMessage = "Report installed result failed due to network exception.";
        handler.post(new HandlerTask(this, 16));
        break;
      default:
        // Other results need no follow-up.
    }
  }

  public void postInstall() {
    // postInstall and postFailure build the same PostActionCallback and differ only in calling
    // onSuccess or onFailed.
    PostActionCallback postActionCallback = new PostActionCallback(this, 1);
    taskRunner.onSuccess(postActionCallback);
  }

  /**
   * Unlike stop, this does not cancel running components or clear running; it restores the wifi
   * mediator and then cleans up.
   */
  public void shutdown() {
    LOGGER
        .atInfo()
        .withLogSite(82)
        .log("Shutdown restoreWifiMediator: %b", wifiMediator.restoreWifiMediator());

    cleanUp();
  }

  /** Called when the download is complete. */
  @Override
  public void onInstallationFileReady(File packageFile, StatusMessage clientConfig) {
    LOGGER
        .atInfo()
        .withLogSite(77)
        .log("Download complete. packageFile: %s, clientConfig:%s", packageFile, clientConfig);

    // Both fields are stored before the task is posted, so they are in place when it runs.
    this.installationFile = packageFile;
    this.clientConfig = clientConfig;

    handler.post(new HandlerTask(this, 18));
  }

  /**
   * onStarted and onFailure belong to DownloadCallback but always throw here.
   */
  @Override
  public void onStarted() {
    throw new WifiStateException("this method is not supported");
  }

  @Override
  public void onFailure(QuadStringMessage quadstring) {
    throw new WifiStateException("this method is not supported");
  }

  /** Called when the download failed. */
  @Override
  public void onStopped(String errorMessageToServer) {
    LOGGER
        .atInfo()
        .withLogSite(78)
        .log("Download failed. errorMessageToServer: %s", errorMessageToServer);

    // The message and failure state are recorded in every case. An empty or null message fails at
    // once, while a non-empty one posts task 16, the same task a report network failure posts.
    errorMessage = errorMessageToServer;
    installState = 2;

    if (TextUtils.isEmpty(errorMessageToServer)) {
      postFailure();
    } else {
      handler.post(new HandlerTask(this, 16));
    }
  }

  @Override
  public void onDownloadSucceeded(StatusMessage message) {
    LOGGER
        .atInfo()
        .withLogSite(79)
        .log(
            "Finish result: %b, Skip Config result: %b",
            preferences.getFinishResult(), preferences.getSkipConfigResult());

    // The skip flag is checked first and leaves installState unchanged. Otherwise a missing finish
    // result sets state 2 and fails, and a set one stores the post action and installs with state
    // 1.
    if (preferences.getSkipConfigResult()) {
      clientConfig = message;
      handler.post(new HandlerTask(this, 15));
    } else if (!preferences.getFinishResult()) {
      installState = 2;
      postFailure();
    } else {
      PostActionConfig postActionConfig = message.postActionConfig;
      preferences.setPostAction(
          (postActionConfig == null ? PostActionConfig.DEFAULT_INSTANCE : postActionConfig).action);
      installState = 1;
      postInstall();
    }
  }

  private void postFailure() {
    PostActionCallback postActionCallback = new PostActionCallback(this, 1);
    taskRunner.onFailed(postActionCallback);
  }
}
