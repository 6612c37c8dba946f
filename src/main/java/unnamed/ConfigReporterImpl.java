/*
 * Runs at most one report at a time for a caller's OtaInstaller. Each report* entry point rejects
 * a second start, stores the callback and request details in requestHolder, and tells
 * eventListener the mode. startReporting then sets the reporting flag and mode and asks
 * wifiMonitor to download with this object as its callback. onSucceeded posts the next step to the
 * handler, and onFailed may switch router before retrying. onConfigReported and
 * onInstalledReported either deliver a result or schedule a randomized retry. The reporting flag
 * is the shared guard: the finish paths call back only while it is set, and cancel clears it
 * without any callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

import java.time.Duration;
import java.util.Optional;

import javax.inject.Inject;

public class ConfigReporterImpl implements ConfigReporter, DownloadCallback3, ReportResultCallback {
  private static final LoggerFactory LOG = LoggerFactory.forName("vu");
  /**
   * Base wait before a retry; DeviceUtils.randomizeDelay turns it into the actual delay.
   */
  private static final Duration REPORT_DELAY = Duration.ofSeconds(3);
  private final Handler handler;
  public final ReportRequestHolder requestHolder;
  private final Context context;
  public final ResultReporter networkMonitor;
  private final DeviceStatus scheduler;
  private final PackageDownloader wifiMonitor;
  private final NetworkStateChecker networkStateChecker;
  private final ConfigStore configStore;
  private final ReportEventListener eventListener;
  private OtaInstaller callback;
  /**
   * Set by startReporting and cleared by a finish path or cancel; it blocks a second start and
   * stops a late event from calling back twice.
   */
  private boolean reporting;
  /**
   * Its ordinal picks the failure callback in finishReporting and the task that onSucceeded posts.
   */
  private ReportType reportMode;
  public ConnectedInfo connectedInfo;
  public String ssid;

  @Inject
  public ConfigReporterImpl(
      Context context,
      Handler handler,
      DeviceStatus scheduler,
      PackageDownloader wifiMonitor,
      ResultReporter networkMonitor,
      NetworkStateChecker networkStateChecker,
      InstallationProtoCreator resultFactory,
      ConfigStore configStore,
      ReportEventListener eventListener) {
    this.context = context;
    this.handler = handler;
    this.scheduler = scheduler;
    this.wifiMonitor = wifiMonitor;
    this.networkMonitor = networkMonitor;
    this.networkStateChecker = networkStateChecker;
    this.configStore = configStore;
    this.eventListener = eventListener;
    // One holder is built here and reused; each report call overwrites its fields instead of
    // creating a new one.
    this.requestHolder = new ReportRequestHolder(resultFactory);
  }

  /**
   * Ends the report with a failure outcome chosen by mode. Ordinal 0 reports NETWORK_ERROR,
   * ordinal 1 reports client config state 2, and any other ordinal only clears the flag. Once the
   * flag is off this does nothing, so a retry or failure that arrives after cancel does not reach
   * the callback.
   */
  private void finishReporting() {
    if (!this.reporting) {
      return;
    }
    this.reporting = false;
    switch (this.reportMode.ordinal()) {
      case 0:
        this.callback.reportInstalledResult(ApkCheckResult.NETWORK_ERROR);
        break;
      case 1:
        this.callback.handleClientConfigState(2);
        break;
    }
  }

  /**
   * Unlike finishReporting, this passes the given result to reportInstalledResult whatever the
   * mode is. It still does nothing when not reporting.
   */
  private void finishWithResult(ApkCheckResult result) {
    if (!this.reporting) {
      return;
    }
    this.reporting = false;
    this.callback.reportInstalledResult(result);
  }

  /**
   * The checker maps the status to an action. Action 1 posts DelayedTask 11 after the randomized
   * delay, for example 3000 ms if the 3 s base were left unchanged. Action 0 and any unlisted
   * value fall through to finishReporting.
   */
  private void retryAfterDelay(DownloadState status) {
    switch (this.networkStateChecker.getRetryAction(status)) {
      case 1:
        Duration realDelay = DeviceUtils.randomizeDelay(REPORT_DELAY);
        this.handler.postDelayed(
            new DelayedTask(this, 11), realDelay.toMillis());
        break;
      default:
      case 0:
        finishReporting();
    }
  }

  /**
   * The flag and mode are set before monitoring starts, so callbacks raised during download
   * already see an active report of the right type.
   */
  private void startReporting(ReportType reportType) {
    this.reporting = true;
    this.reportMode = reportType;
    ((LogBuilder)LOG.atInfo().withSiteId(60))
        .log("Start reporting in %s mode.", reportType);

    startMonitoring();
  }

  @Override
  public final void cancel() {
    if (!this.reporting) {
      throw new WifiStateException("It's not reporting.");
    }
    ((LogBuilder)LOG.atInfo().withSiteId(61))
        .log("Stop reporting");
    // Removes every pending callback on this handler, including queued retries and the posted
    // follow-up tasks, so nothing runs after the cancel.
    this.handler.removeCallbacksAndMessages(null);
    if (this.wifiMonitor.isDownloading()) {
      this.wifiMonitor.cancel();
    }
    if (this.networkMonitor.isReporting()) {
      this.networkMonitor.cancel();
    }
    // The flag is cleared without calling the callback, so a cancelled caller receives no result.
    this.reporting = false;
  }

  @Override
  public final boolean isReporting() {
    return this.reporting;
  }

  @Override
  public final void reportConfig(
      ConfigRequest configRequest,
      OtaInstaller otaInstaller) {
    if (this.reporting) {
      throw new WifiStateException("It's already reporting.");
    }
    this.callback = otaInstaller;
    ReportRequestHolder requestHolder = this.requestHolder;
    // Request kind 2 carries a ConfigRequest; reportConfigRoute uses kind 3 with a route message.
    requestHolder.mode = 2;
    requestHolder.configRequest = configRequest;
    eventListener.onReportMode(1);
    startReporting(ReportType.REPORT_CONFIG_RESULT);
  }

  @Override
  public final void reportConfigRoute(
      FlagStringMessage routeRequest, OtaInstaller callback) {
    if (this.reporting) {
      throw new WifiStateException("It's already reporting.");
    }
    this.callback = callback;
    ReportRequestHolder requestHolder = this.requestHolder;
    requestHolder.mode = 3;
    requestHolder.routeRequest = routeRequest;
    // The event mode depends on configStore: 3 when route report mode is on, otherwise the same 1
    // used by the other config reports.
    if (this.configStore.useRouteReportMode()) {
      eventListener.onReportMode(3);
    } else {
      eventListener.onReportMode(1);
    }
    startReporting(ReportType.REPORT_CONFIG_RESULT);
  }

  @Override
  public final void reportConfigSsid(
      String ssid, OtaInstaller callback) {
    if (this.reporting) {
      throw new WifiStateException("It's already reporting.");
    }
    this.ssid = ssid;
    this.callback = callback;
    // SSID and installed reports carry no request object, so the holder is marked idle rather than
    // filled.
    requestHolder.markIdle();
    eventListener.onReportMode(1);
    startReporting(ReportType.REPORT_CONFIG_RESULT);
  }

  @Override
  public final void reportInstalled(OtaInstaller callback) {
    if (this.reporting) {
      throw new WifiStateException("It's already reporting.");
    }
    this.callback = callback;
    requestHolder.markIdle();
    eventListener.onReportMode(2);
    startReporting(ReportType.REPORT_INSTALLED_RESULT);
  }

  /**
   * Resets the downloader before acting on the result. Ordinal 0 finishes with client config state
   * 1 when a report is active, ordinal 1 goes through the retry decision, and other ordinals only
   * log and notify.
   */
  @Override
  public final void onConfigReported(ReportConfigResult result) {
    ((LogBuilder)LOG.atInfo().withSiteId(56))
        .log("Report config stop reason: %s", result);
    eventListener.onConfigStopped(result);
    this.wifiMonitor.reset();
    switch (result.ordinal()) {
      case 0:
        if (!this.reporting) {
          return;
        }
        this.reporting = false;
        this.callback.handleClientConfigState(1);
        return;
      case 1:
        retryAfterDelay(DownloadState.DOWNLOAD_UNCOMPLETED);
    }
  }

  /**
   * Ordinal 0 finishes with APKS_UP_TO_DATE, ordinal 1 with APKS_VERSION_NOT_MATCH, and ordinal 2
   * goes through the retry decision; other ordinals leave the report running.
   */
  @Override
  public final void onInstalledReported(ReportInstalledResult result) {
    ((LogBuilder)LOG.atInfo().withSiteId(57))
        .log("Report installed result stop reason: %s", result);
    eventListener.onInstalledStopped(result);
    this.wifiMonitor.reset();
    switch (result.ordinal()) {
      case 0:
        finishWithResult(ApkCheckResult.APKS_UP_TO_DATE);
        return;
      case 1:
        finishWithResult(ApkCheckResult.APKS_VERSION_NOT_MATCH);
        return;
      case 2:
        retryAfterDelay(DownloadState.DOWNLOAD_UNCOMPLETED);
    }
  }

  /**
   * Logs client event 4 and loads battery status before starting the download that leads to
   * onSucceeded or onFailed.
   */
  public final void startMonitoring() {
    ClientLog.logEvent(4);
    this.scheduler.loadBatteryStatus();
    this.wifiMonitor.download(this);
  }

  @Override
  public final void onSucceeded(ConnectedInfo connectedInfo) {
    this.connectedInfo = connectedInfo;
    ((LogBuilder)LOG.atInfo().withSiteId(58))
        .log("connectedInfo: %s", connectedInfo);

    switch (this.reportMode.ordinal()) {
      case 0:
        this.handler.post(new DelayedTask(this, 9));
        return;
      case 1:
        this.handler.post(new DelayedTask(this, 10));
        return;
    }
  }

  /**
   * Ordinal 0 ends the report. Ordinal 1 logs event 5, picks the next router and retries with
   * WIFI_UNAVAILABLE. Other ordinals only reset the downloader and notify the listener.
   */
  @Override
  public final void onFailed(WifiConnectFailure failure) {
    ((LogBuilder)LOG.atInfo().withSiteId(59))
        .log("WiFi finish type: %s", failure);
    eventListener.onWifiFinish(failure);
    this.wifiMonitor.reset();
    switch (failure.ordinal()) {
      case 0:
        finishReporting();
        return;
      case 1:
        ClientLog.logEvent(5);

        Context context = this.context;
        RouteInfo currentRouteInfo =
            RouteUtils.getCurrentRouteInfo(context);
        RouteInfo nextRouteInfoWithCurrentRouteInfo =
            RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        // The saved route is cleared before the comparison, so when the SSIDs match nothing is
        // saved again and the retry uses the current route lookup.
        RouteInfo.clearSavedRouteInfo(context);
        // Only SSIDs are compared, so a next route with the same SSID but a different host is not
        // saved.
        if (!currentRouteInfo.ssid.equals(
            nextRouteInfoWithCurrentRouteInfo.ssid)) {
          nextRouteInfoWithCurrentRouteInfo.saveToPreference(context);
          String switchMessage =
              String.format(
                  "switch router from %s/%s to %s/%s",
                  currentRouteInfo.ssid,
                  currentRouteInfo.host,
                  nextRouteInfoWithCurrentRouteInfo.ssid,
                  nextRouteInfoWithCurrentRouteInfo.host);
          ((LogBuilder)ConfigReporterImpl.LOG.atInfo().withSiteId(62))
              .log("%s", switchMessage);
          ClientLog.logEvent(Optional.of(switchMessage));
        } else {
          ((LogBuilder)ConfigReporterImpl.LOG.atInfo().withSiteId(63))
              .log("Go through obtainConfig again with router: %s",
                  currentRouteInfo.ssid);
        }
        retryAfterDelay(DownloadState.WIFI_UNAVAILABLE);
    }
  }
}
