/*
 * Drives the download flow in three steps: connect to Wi-Fi, obtain the client config, then
 * download the installation file. Each step's success posts the next step as a ControllerTask on
 * the handler. Every failure removes the Wi-Fi network and then does one of three things:
 * schedules a retry, asks the RetryPolicy what to do, or sends a single failure callback. The
 * downloading flag makes start() and stop() a strict pair and lets the callback receive at most
 * one terminal result. When the singleton flag is on, the network flow is skipped and a fixed file
 * with a default config is reported at once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

import java.time.Duration;
import java.util.Optional;

import java.io.File;

import javax.inject.Inject;

public class DownloadController
    implements ConfigFetcher, WifiConnectListener, ConfigObtainListener, DownloadListener {
  public static final LoggerFactory LOG = LoggerFactory.forName("aaf");

  /**
   * Default queue wait handed to parseBoundedIntOrDefault, as 30000 ms.
   */
  private static final Duration WAIT_TIMEOUT = Duration.ofSeconds(30);
  /**
   * Base delay for scheduleRetry(), passed through addRandomJitter before posting.
   */
  private static final Duration RETRY_INTERVAL = Duration.ofSeconds(3);

  private final RetryPolicy routeResolver;

  public final ReportBuilder state;
  private final OtaStatus requester;

  private final Handler handler;
  private final Context context;
  public final ConfigObtainer networkController;
  private final WifiConnector wifiController;
  public final Downloader fileController;

  /**
   * Holds the config from the latest onConfigObtained() and is handed to the callback with the
   * terminal result.
   */
  private DiagnosisRequestMessage clientConfig;
  public ConnectedInfo connectedInfo;
  private final StateReporter statusReporter;
  private boolean downloading;

  // Set by start().
  private InstallCallback callback;

  @Inject
  public DownloadController(
      Context context,
      Handler handler,
      OtaStatus requester,
      WifiConnector wifiController,
      ConfigObtainer networkController,
      Downloader fileController,
      RetryPolicy routeResolver,
      ReportBuilder state,
      StateReporter statusReporter) {
    this.context = context;
    this.handler = handler;
    this.requester = requester;
    this.wifiController = wifiController;
    this.networkController = networkController;
    this.fileController = fileController;
    this.routeResolver = routeResolver;
    this.state = state;
    this.statusReporter = statusReporter;
  }

  @Override
  public void start(InstallCallback callback) {
    // Bypasses the network entirely. It builds a config whose header is the default
    // ExtractionConfig, sets the low bit of count and reports installation.zip in the data
    // directory. The downloading flag is not set, so stop() would throw afterwards.
    if (SingletonFlag.INSTANCE.enabled) {
      ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(27)).log("Skip network connection.");
      var file = new File(context.getDataDir(), "installation.zip");
      var diagnosisRequestMessageBuilder = DiagnosisRequestMessage.DEFAULT_INSTANCE.newBuilderForType();
      var extractionConfig = ExtractionConfig.DEFAULT_INSTANCE;
      diagnosisRequestMessageBuilder.ensureMutable();
      DiagnosisRequestMessage diagnosisRequestMessage =
          (DiagnosisRequestMessage) diagnosisRequestMessageBuilder.instance();
      extractionConfig.getClass();
      diagnosisRequestMessage.header = extractionConfig;
      diagnosisRequestMessage.count |= 1;
      diagnosisRequestMessage = (DiagnosisRequestMessage) diagnosisRequestMessageBuilder.build();
      callback.onInstallationReady(file, diagnosisRequestMessage);
      return;
    }

    // A second start() without stop() throws, so callback is never replaced mid-flow.
    if (downloading) {
      throw new IllegalStateException("It's already downloading.");
    }
    downloading = true;

    this.callback = callback;

    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(26)).log("Start downloading.");
    startDownload();
  }

  /**
   * Stop retry tasks and cancel the running steps.
   *
   * <p>It should not be called if it's not downloading.
   */
  @Override
  public void stop() {
    if (!downloading) {
      throw new IllegalStateException("It's not downloading.");
    }
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(28)).log("Stop downloading");

    // Release resources.
    handler.removeCallbacksAndMessages(null);
    // Pending retries were already dropped from the handler above. Each component is cancelled
    // only when it reports that it is active.
    if (wifiController.isConnecting()) {
      wifiController.cancel();
    }
    if (networkController.isRunning()) {
      networkController.cancel();
    }
    if (fileController.isDownloading()) {
      fileController.cancel();
    }
    downloading = false;
  }

  @Override
  public boolean isRunning() {
    return downloading;
  }

  @Override
  public void onFinished() {
    throw new IllegalStateException("this method is not supported");
  }

  @Override
  public void onDownloaded(File installationFile) {
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(20))
        .log("installationFile: %s", installationFile);
    // The Wi-Fi network is removed before the result is reported, as on the failure paths.
    wifiController.removeNetwork();
    ClientLogManager.logEvent(13);
    // Ignored after stop() or after an earlier terminal result.
    if (downloading) {
      downloading = false;
      callback.onInstallationReady(installationFile, clientConfig);
    }
  }

  @Override
  public void onQueued(InQueueInfo info) {
    ClientLogManager.logEvent(8);
    // Resets the retry policy before waiting in the queue.
    routeResolver.reset();

    // When Wi-Fi must be turned off, task 1 restarts from the Wi-Fi step; otherwise task 0
    // re-sends only the download on the existing connection. Both wait inQueueTime, or 30000 ms by
    // default.
    if (Boolean.parseBoolean(info.turnOffWifi)) {
      // remove network and retry later.
      wifiController.removeNetwork();
      handler.postDelayed(
          new ControllerTask(this, 1),
          SystemUtils.parseBoundedIntOrDefault(info.inQueueTime, (int) WAIT_TIMEOUT.toMillis()));
    } else {
      // retry later.
      handler.postDelayed(
          new ControllerTask(this, 0),
          SystemUtils.parseBoundedIntOrDefault(info.inQueueTime, (int) WAIT_TIMEOUT.toMillis()));
    }
  }

  @Override
  public void onFailed(DownloadFailureReason reason) {
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(21)).log("Download stop reason: %s", reason);
    statusReporter.updateDownloadState(reason);
    wifiController.removeNetwork();
    // Dispatches on the enum ordinal, so reordering DownloadFailureReason changes this mapping.
    // Ordinal 0 ends with the client config, 3 retries after a jittered delay, 5 fails with an
    // empty message, and 1, 2, 4 and 6 go to the retry policy.
    switch (reason.ordinal()) {
      case 0:
        if (downloading) {
          downloading = false;
          callback.onClientConfigReady(clientConfig);
        }
        break;
      case 1:
      case 2:
      case 4:
      case 6:
        handleResult(ErrorType.DOWNLOAD_UNCOMPLETED);
        break;
      case 3:
        scheduleRetry();
        break;
      case 5:
        notifyFailure("");
        break;
      default:
        break;
    }
  }

  @Override
  public void onConfigObtained(DiagnosisRequestMessage clientConfig) {
    this.clientConfig = clientConfig;
    state.setConfig(clientConfig);

    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(22)).log("clientConfig: %s", clientConfig);
    // Task 0 starts the download on the handler rather than inside this callback.
    var task = new ControllerTask(this, 0);
    handler.post(task);
  }

  @Override
  public void onObtainFailed(ObtainConfigStatus status) {
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(23))
        .log("Obtain config failed type: %s", status);
    statusReporter.updateObtainConfigState(status);
    wifiController.removeNetwork();

    // Ordinal 0 retries after a jittered delay, 1 fails at once, and 2 defers to the retry policy.
    // Any other ordinal does nothing.
    switch (status.ordinal()) {
      case 0:
        scheduleRetry();
        break;

      case 1:
        notifyFailure("");
        break;

      case 2:
        handleResult(ErrorType.OBTAIN_CONFIG_UNCOMPLETED);
        break;

      default:
        return;
    }
  }

  @Override
  public void onRouteResult(DeviceEvent event) {
    throw new IllegalStateException("this method is not supported");
  }

  @Override
  public void onEvent(ProvisionDataResponse event) {
    JsonUtils.unsupported();
  }

  @Override
  public void onWifiConnected(ConnectedInfo connectedInfo) {
    this.connectedInfo = connectedInfo;
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(24)).log("connectedInfo: %s", connectedInfo);
    // Task 2 requests the config on the handler using the connectedInfo stored above.
    var task = new ControllerTask(this, 2);
    handler.post(task);
  }

  @Override
  public void onWifiFailed(WifiConnectError error) {
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(25)).log("WiFi finish type: %s", error);
    statusReporter.updateWifiStateInDownloadFlow(error);
    wifiController.removeNetwork();
    switch (error.ordinal()) {
      case 0:
        notifyFailure("");
        break;
      case 1:
        ClientLogManager.logEvent(5);
        // Saved route info is cleared before comparing, so only a differing next route is saved
        // again.
        var currentRouterInfo = RouteUtils.getCurrentRouteInfo(context);
        var nextRouterInfo = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        RouteInfo.clearSavedRouteInfo(context);

        // A matching SSID means the same router is retried; otherwise the next route is saved and
        // the switch is logged.
        if (currentRouterInfo.ssid.equals(nextRouterInfo.ssid)) {
          ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(30))
              .log("Go through obtainConfig again with router: %s", currentRouterInfo.ssid);
        } else {
          nextRouterInfo.saveToPreference(context);

          var routerMessage =
              String.format(
                  "switch router from %s/%s to %s/%s",
                  currentRouterInfo.ssid,
                  currentRouterInfo.host,
                  nextRouterInfo.ssid,
                  nextRouterInfo.host);
          ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(29)).log("%s", routerMessage);
          ClientLogManager.logDefaultEvent(Optional.of(routerMessage));
        }
        handleResult(ErrorType.WIFI_UNAVAILABLE);
        break;
      default:
        break;
    }
  }

  /**
   * Reports failure once; calls after the flag is cleared do nothing.
   */
  private void notifyFailure(String clientConfigUrl) {
    if (downloading) {
      downloading = false;
      callback.onFailure(clientConfigUrl);
    }
  }

  private void scheduleRetry() {
    var task = new ControllerTask(this, 1);
    handler.postDelayed(task, SystemUtils.addRandomJitter(RETRY_INTERVAL).toMillis());
  }

  /**
   * Public so task 1 can call it. It resets the requester and starts the Wi-Fi connection with
   * this controller as listener.
   */
  public void startDownload() {
    ClientLogManager.logEvent(4);
    statusReporter.startAppProcess();
    requester.reset();
    wifiController.connect(this);
  }

  /**
   * The RetryPolicy decides by ordinal: 0 schedules a retry, 1 fails with the policy's error
   * message and 2 fails with an empty message.
   */
  private void handleResult(final ErrorType status) {
    var result = routeResolver.handleError(status);
    switch (result.ordinal()) {
      case 0:
        scheduleRetry();
        break;
      case 1:
        notifyFailure(routeResolver.getErrorMessage());
        break;
      case 2:
        notifyFailure("");
        break;
      default:
        break;
    }
  }
}
