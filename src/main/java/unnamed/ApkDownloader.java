/*
 * Runs one OTA package download session as a chain of asynchronous steps. startDownloading sets
 * the downloading flag and keeps the DownloadCallback, then startDownload hands this object to
 * PackageDownloader as its listener; config, queue, Wi-Fi and download outcomes come back through
 * the callback methods here. Each outcome either posts a DelayedTask on the handler, schedules a
 * randomized retry, asks the NetworkStateChecker whether to retry or stop, or ends the session.
 * The downloading flag is the shared state: each terminal call to the DownloadCallback first
 * checks and clears it, so at most one fires per session, and stopDownloading cancels pending
 * handler work and stops any running helper.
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

/** Manage the downloading the update logic of OTA app. */
public class ApkDownloader
    implements Downloader, DownloadCallback3, ConfigObtainCallback, DownloadCallback2 {

  public static final ahm logger = ahm.i("vk");
  /**
   * Base delay for retries, randomized by DeviceUtils.randomizeDelay before each post.
   */
  private static final Duration RETRY_DELAY = Duration.ofSeconds(3);
  /**
   * Converted to 30000 ms and passed as the fallback when the server's inQueueTime is parsed.
   */
  private static final Duration DOWNLOAD_TIMEOUT = Duration.ofSeconds(30);

  public final Downloader2 wifiStateHelper;
  public final InstallationProtoCreator installStatusHelper;
  public final ConfigObtainer wifiHelper;
  private final DeviceStatus downloadScheduler;
  public ConnectedInfo connectedInfo;
  private final Context context;
  /**
   * Set by onConfigObtained and handed to the callback on success, so it is null if a download
   * ends before any config arrives.
   */
  private StatusMessage clientConfig;
  private DownloadCallback callback;
  private boolean downloading;
  private final PackageDownloader networkHelper;
  private final Handler handler;
  private final ReportEventListener resultHandler;
  private final NetworkStateChecker errorRetryHandler;

  @Inject
  public ApkDownloader(
      Context context,
      Handler handler,
      DeviceStatus scheduler,
      PackageDownloader networkHelper,
      ConfigObtainer wifiHelper,
      Downloader2 wifiStateHelper,
      NetworkStateChecker errorRetryHandler,
      InstallationProtoCreator installStatusHelper,
      ReportEventListener resultHandler) {
    this.context = context;
    this.handler = handler;
    this.downloadScheduler = scheduler;
    this.networkHelper = networkHelper;
    this.wifiHelper = wifiHelper;
    this.wifiStateHelper = wifiStateHelper;
    this.errorRetryHandler = errorRetryHandler;
    this.installStatusHelper = installStatusHelper;
    this.resultHandler = resultHandler;
  }

  private final void stopWithEmptyMessage() {
    stopWithMessage("");
  }

  /**
   * The flag is cleared before onStopped so a repeated stop is ignored and the callback can start
   * a new session without hitting the already-downloading check.
   */
  private final void stopWithMessage(String message) {
    if (!downloading) {
      return;
    }
    downloading = false;
    callback.onStopped(message);
  }

  private final void handleError(DownloadState state) {
    // With ErrorRetryHandler, onError returns 1 to retry, 2 to stop with a message and 3 to stop
    // silently; subtracting 1 maps these to 0, 1 and 2, e.g. 3 becomes 2 and takes the silent
    // stop.
    int ordinal = errorRetryHandler.onError(state) - 1;
    if (ordinal != 0) {
      if (ordinal == 1) {
        stopWithMessage(errorRetryHandler.getErrorMessage());
        return;
      }
      stopWithEmptyMessage();
      return;
    }
    scheduleRetry();
  }

  private final void scheduleRetry() {
    // The retry posts DelayedTask tag 4; stopDownloading's removeCallbacksAndMessages cancels it
    // if it has not run yet.
    DelayedTask task = new DelayedTask(this, 4);
    long randomizedDelay = DeviceUtils.randomizeDelay(RETRY_DELAY).toMillis();

    handler.postDelayed(task, randomizedDelay);
  }

  @Override
  public void startDownloading(DownloadCallback callback) {
    // A second start during an active session throws instead of replacing the callback.
    if (downloading) {
      throw new WifiStateException("It's already downloading.");
    }
    downloading = true;
    this.callback = callback;
    logger.c().G(26).n("Start downloading.");
    startDownload();
  }

  @Override
  public void stopDownloading() {
    if (!downloading) {
      throw new WifiStateException("It's not downloading.");
    }
    logger.c().G(27).n("Stop downloading");
    // A null token removes every pending callback and message on this handler, cancelling queued
    // retries and waits before the helpers are stopped.
    handler.removeCallbacksAndMessages(null);
    PackageDownloader networkHelper = this.networkHelper;
    if (networkHelper.isRunning()) {
      networkHelper.stop();
    }
    ConfigObtainer wifiHelper = this.wifiHelper;
    if (wifiHelper.isRunning()) {
      wifiHelper.stop();
    }
    Downloader2 wifiStateHelper = this.wifiStateHelper;
    if (wifiStateHelper.isRunning()) {
      wifiStateHelper.stop();
    }
    // Cleared without calling onStopped, so an explicit stop gives the callback no terminal
    // notification.
    downloading = false;
  }

  @Override
  public boolean isDownloading() {
    return downloading;
  }

  @Override
  public void onStarted() {
    throw new WifiStateException("this method is not supported");
  }

  @Override
  public void onDownloadComplete(File installationFile) {
    logger.c().G(20).q("installationFile: %s", installationFile);
    // Each outcome resets the package downloader before acting on it.
    networkHelper.reset();
    ClientLog.logEvent(13);
    // A completion that arrives after the session ended is only logged and counted.
    if (downloading) {
      downloading = false;
      callback.onInstallationFileReady(installationFile, clientConfig);
    }
  }

  @Override
  public void onServerQueued(InQueueInfo queuedInfo) {
    ClientLog.logEvent(8);
    // Being queued counts as progress, so the retry timers and retry count start over.
    errorRetryHandler.reset();
    // When the server asks for Wi-Fi off, the downloader is reset and tag 4 is posted; otherwise
    // tag 5. Both wait for inQueueTime, falling back to 30000 ms.
    if (Boolean.parseBoolean(queuedInfo.turnOffWifi)) {
      networkHelper.reset();
      handler.postDelayed(
          new DelayedTask(this, 4),
          DeviceUtils.parseBoundedIntOrDefault(
              queuedInfo.inQueueTime, (int) DOWNLOAD_TIMEOUT.toMillis()));
    } else {
      handler.postDelayed(
          new DelayedTask(this, 5),
          DeviceUtils.parseBoundedIntOrDefault(
              queuedInfo.inQueueTime, (int) DOWNLOAD_TIMEOUT.toMillis()));
    }
  }

  @Override
  public void onDownloadFailed(DownloadResult result) {
    logger.c().G(21).q("Download stop reason: %s", result);
    resultHandler.onRouteReceived(result);
    networkHelper.reset();
    // Ordinal 0 is treated as success; 1, 2, 4 and 6 go through the retry rules as
    // DOWNLOAD_UNCOMPLETED; 3 retries directly; 5 stops silently.
    switch (result.ordinal()) {
      case 0:
        if (downloading) {
          downloading = false;
          callback.onDownloadSucceeded(clientConfig);
        }
        break;
      case 1:
      case 2:
      case 4:
      case 6:
        handleError(DownloadState.DOWNLOAD_UNCOMPLETED);
        break;
      case 3:
        scheduleRetry();
        break;
      case 5:
        stopWithEmptyMessage();
        break;
    }
  }

  @Override
  public void onConfigObtained(StatusMessage clientConfig) {
    this.clientConfig = clientConfig;
    // The config is stored before tag 5 is posted, so later steps and the final callback see it.
    installStatusHelper.setClientConfig(clientConfig);
    logger.c().G(22).q("clientConfig: %s", clientConfig);
    DelayedTask task = new DelayedTask(this, 5);
    handler.post(task);
  }

  @Override
  public void onObtainFailed(ObtainConfigFailure queuedInfo) {
    logger.c().G(23).q("Obtain config failed type: %s", queuedInfo);
    resultHandler.onReportDone(queuedInfo);
    networkHelper.reset();
    // Ordinal 0 retries after the delay, 1 stops silently and 2 goes through the retry rules;
    // other values return after only reporting.
    int ordinal = queuedInfo.ordinal();
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          return;
        }
        handleError(DownloadState.OBTAIN_CONFIG_UNCOMPLETED);
        return;
      }
      stopWithEmptyMessage();
      return;
    }
    scheduleRetry();
  }

  @Override
  public void onConfigChecked(QuadStringMessage info) {
    throw new WifiStateException("this method is not supported");
  }

  @Override
  public void onSucceeded(ConnectedInfo connectedInfo) {
    this.connectedInfo = connectedInfo;
    logger.c().G(24).q("connectedInfo: %s", connectedInfo);
    DelayedTask task = new DelayedTask(this, 6);
    handler.post(task);
  }

  @Override
  public void onFailed(WifiConnectFailure finishType) {
    ahe logger = this.logger;
    logger.c().G(25).q("WiFi finish type: %s", finishType);
    resultHandler.onWifiStart(finishType);
    networkHelper.reset();
    // Ordinal 0 ends the session; ordinal 1 moves to the next router and then applies the retry
    // rules as WIFI_UNAVAILABLE.
    switch (finishType.ordinal()) {
      case 0:
        stopWithEmptyMessage();
        return;
      case 1:
        ClientLog.logEvent(5);
        Context context = this.context;
        RouteInfo currentRouteInfo = RouteUtils.getCurrentRouteInfo(context);
        RouteInfo nextRouteInfoWithCurrentRouteInfo =
            RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        // The saved route is cleared first, and the next route is saved back only when its SSID
        // differs from the current one, so a lone router leaves nothing saved.
        RouteInfo.clearSavedRouteInfo(context);
        if (currentRouteInfo.ssid.equals(nextRouteInfoWithCurrentRouteInfo.ssid)) {
          logger
              .c()
              .G(29)
              .q("Go through obtainConfig again with router: %s", currentRouteInfo.ssid);
        } else {
          nextRouteInfoWithCurrentRouteInfo.saveToPreference(context);
          String message =
              String.format(
                  "switch router from %s/%s to %s/%s",
                  currentRouteInfo.ssid,
                  currentRouteInfo.host,
                  nextRouteInfoWithCurrentRouteInfo.ssid,
                  nextRouteInfoWithCurrentRouteInfo.host);
          logger.c().G(28).q("%s", message);
          ClientLog.logMessage(Optional.of(message));
        }
        handleError(DownloadState.WIFI_UNAVAILABLE);
        return;
    }
  }

  /**
   * Counts the attempt, notifies the report listener and refreshes battery status before handing
   * this object to the package downloader, whose results arrive through the callbacks above.
   */
  public void startDownload() {
    ClientLog.logEvent(4);
    resultHandler.onRetry();
    downloadScheduler.loadBatteryStatus();
    networkHelper.download(this);
  }
}
