/*
 * Runs one reporting attempt at a time. A report* entry point stores the callback and picks the
 * request stage and report type; startReporting() then records the mode and asks the WiFi
 * connector to connect, with this object as listener. Once connected, a task for the current mode
 * is posted to the handler. Results arrive through onConfigResult() and onInstalledResult(), and
 * connection failures through onWifiFailed(). Each of these removes the network and either
 * completes the callback or consults the retry policy, which may schedule a new attempt in the
 * same mode. The reporting flag blocks overlapping starts and lets the callback complete at most
 * once per run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

import java.time.Duration;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Handles report logic.
 *
 * <p>It connects to WiFi and then reports in the current {@link ReportMode}. If the WiFi
 * connection times out, it switches to the next router before retrying.
 */
public class ReporterImpl implements Reporter, WifiConnectListener, ReportListener {
  private static final LoggerFactory logger = LoggerFactory.create("aaq");

  private final Handler handler;
  private final OtaStatus stateHelper;
  private final WifiConnector monitor;
  public final ResultReporter timer;
  private final RetryPolicy resultChecker;
  private final ProvisioningStateStore wifiState;
  public final ReportRequestHolder requestHolder;
  private final Context context;
  private boolean reporting;
  private final StateReporter statusTracker;
  private ReportMode reportMode;
  public String ssid;
  private OtaInstallController callback;
  /**
   * Base delay before a retry; addRandomJitter varies it on each attempt.
   */
  private static final Duration reportInterval = Duration.ofSeconds(3);
  public ConnectedInfo connectedInfo;

  @Inject
  public ReporterImpl(
          Context context,
          Handler handler,
          OtaStatus stateHelper,
          WifiConnector monitor,
          ResultReporter timer,
          RetryPolicy resultChecker,
          ReportBuilder resultFactory,
          ProvisioningStateStore wifiState,
          StateReporter statusTracker
  ) {
    this.handler = handler;
    this.context = context;
    this.stateHelper = stateHelper;
    this.monitor = monitor;
    this.timer = timer;
    this.resultChecker = resultChecker;
    this.wifiState = wifiState;
    this.statusTracker = statusTracker;
    this.requestHolder = new ReportRequestHolder(resultFactory);
  }

  // handles reporting finish state.
  private void finishReporting() {
    // The flag check means the callback completes once per run; after a cancel() or an earlier
    // completion nothing is sent. Installed mode reports NETWORK_ERROR and config mode reports
    // status 2.
    if (reporting) {
      reporting = false;
      switch (this.reportMode) {
        case REPORT_INSTALLED_RESULT:
          callback.handleInstalledResult(ApkCheckResult.NETWORK_ERROR);
          break;
        case REPORT_CONFIG_RESULT:
          callback.handleConfigStatus(2);
          break;
      }
    }
  }

  // handles reporting install result finish state.
  private void finishWithResult(ApkCheckResult result) {
    if (reporting) {
      reporting = false;
      callback.handleInstalledResult(result);
    }
  }

  // handles route find results based on error types.
  private void handleRouteState(ErrorType errorType) {
    // DO_RETRY schedules a new attempt after the jittered interval, but only while still
    // reporting, so a cancel() in between ends the loop. The other two outcomes finish the run.
    switch (resultChecker.handleError(errorType)) {
      case DO_RETRY:
        if (reporting) {
          handler.postDelayed(
                  () -> startReporting(this.reportMode),
                  SystemUtils.addRandomJitter(reportInterval).toMillis());
        }
        break;
      case REPORT_ERROR_TO_SERVER:
      case STOP_RETRY:
        finishReporting();
    }
  }

  // starts reporting with the given mode.
  private void startReporting(ReportMode reportMode) {
    // requestHolder is left alone, so a retry sends the same request stage the entry point chose.
    reporting = true;
    this.reportMode = reportMode;
    logger.atInfo().withSiteId(60).log("Start reporting in %s mode.", reportMode);
    startMonitoring();
  }

  
  @Override
  public void cancel() {
    if (!reporting) {
      throw new IllegalStateException("It's not reporting.");
    }
    logger.atInfo().withSiteId(61).log("Stop reporting");
    // Clears pending retries and posted tasks on this handler, then stops the connector and the
    // result reporter, each only if active. No callback is sent on cancel.
    handler.removeCallbacksAndMessages(null);
    if (monitor.isConnecting()) {
      monitor.cancel();
    }
    if (timer.isReporting()) {
      timer.cancel();
    }
    reporting = false;
  }

  
  @Override
  public boolean isReporting() {
    return reporting;
  }

  
  @Override
  public void reportConfig(TripleStringMessage request, OtaInstallController callback) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    }
    this.callback = callback;
    // Config report uses stage 2 with report type 1. reportConfigResult uses stage 3, while
    // reportConfigUrl and reportInstalled reset to stage 1.
    this.requestHolder.stage =  2;
    this.requestHolder.configRequest = request;
    statusTracker.setReportType(1);
    startReporting(ReportMode.REPORT_CONFIG_RESULT);
  }

  
  @Override
  public void reportConfigResult(FlagStringMessage request, OtaInstallController callback) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    }
    this.callback = callback;
    this.requestHolder.stage = 3;
    this.requestHolder.routeRequest = request;
    // Report type is 3 once the provisioning store reports a finished result, otherwise 1.
    if (wifiState.isFinishResult()) {
      statusTracker.setReportType(3);
    } else {
      statusTracker.setReportType(1);
    }
    startReporting(ReportMode.REPORT_CONFIG_RESULT);
  }

  
  @Override
  public void reportConfigUrl(String ssid, OtaInstallController callback) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    }
    this.ssid = ssid;
    this.callback = callback;
    this.requestHolder.reset();
    statusTracker.setReportType(1);
    startReporting(ReportMode.REPORT_CONFIG_RESULT);
  }

  
  @Override
  public void reportInstalled(OtaInstallController callback) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    }
    this.callback = callback;
    this.requestHolder.reset();
    // Report type 2 in installed mode; this is the only entry point whose callback receives an
    // ApkCheckResult.
    statusTracker.setReportType(2);
    startReporting(ReportMode.REPORT_INSTALLED_RESULT);
  }

  
  @Override
  public void onConfigResult(ReportConfigEvent configEvent) {
    logger
            .atInfo()
            .withSiteId(56)
            .log("Report config stop reason: %s", configEvent);
    statusTracker.updateReportConfiguredAppResult(configEvent);
    // The network is removed for every event, including those that complete the run.
    monitor.removeNetwork();
    // Any other event is only logged and recorded here and does not end the run.
    switch (configEvent) {
      case SERVER_GOT_CONFIG_RESULT:
        if (reporting) {
          reporting = false;
          callback.handleConfigStatus(1);
        }
        break;
      case REPORT_CONFIG_RESULT_NETWORK_EXCEPTION:
        handleRouteState(ErrorType.DOWNLOAD_UNCOMPLETED);
        break;
    }
  }

  
  @Override
  public void onInstalledResult(ReportInstalledEvent installedEvent) {
    logger
            .atInfo()
            .withSiteId(57)
            .log("Report installed result stop reason: %s", installedEvent);
    statusTracker.updateReportInstalledAppResult(installedEvent);
    monitor.removeNetwork();
    switch (installedEvent) {
      // Both verdicts end the run through finishWithResult(); a network exception goes to the
      // retry policy instead.
      case UP_TO_DATE:
        finishWithResult(ApkCheckResult.APKS_UP_TO_DATE);
        break;
      case VERSION_NOT_MATCH:
        finishWithResult(ApkCheckResult.APKS_VERSION_NOT_MATCH);
        break;
      case REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION:
        handleRouteState(ErrorType.DOWNLOAD_UNCOMPLETED);
        break;
    }
  }

  public void startMonitoring() {
    ClientLogManager.logEvent(4);
    // The shared OTA status is reset before every connection attempt, retries included.
    stateHelper.reset();
    monitor.connect(this);

  }

  
  @Override
  public void onWifiConnected(ConnectedInfo connectedInfo) {
    // Kept for the posted task; the task number depends on the mode, 5 for installed and 6 for
    // config.
    this.connectedInfo = connectedInfo;
    logger.atInfo().withSiteId(58).log("connectedInfo: %s", connectedInfo);
    switch (this.reportMode) {
      case REPORT_INSTALLED_RESULT:
          handler.post(new ControllerTask(this, 5));
        break;
      case REPORT_CONFIG_RESULT:
          handler.post(new ControllerTask(this, 6));
        break;
    }
  }

  
  @Override
  public void onWifiFailed(WifiConnectError error) {
    logger
            .atInfo()
            .withSiteId(59)
            .log("WiFi finish type: %s", error);
    statusTracker.updateReportWifiState(error);
    monitor.removeNetwork();
    switch (error) {
      case WIFI_CONNECTION_UNAVAILABLE:
        ClientLogManager.logEvent(5);

        Context context = this.context;
        RouteInfo currentRoute = RouteUtils.getCurrentRouteInfo(context);
        RouteInfo nextRoute = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        // The saved route is cleared first. It is saved again as the next route only when that
        // route's SSID differs, so the retry uses the new router; with the same SSID the current
        // router is retried.
        RouteInfo.clearSavedRouteInfo(context);
        if (currentRoute.ssid.equals(nextRoute.ssid)) {
          logger
                  .atInfo()
                  .withSiteId(63)
                  .log("Go through obtainConfig again with router: %s", currentRoute.ssid);
        } else {
          nextRoute.saveToPreference(context);
          String routerChangeMessage =
                  String.format(
                          "switch router from %s/%s to %s/%s",
                          currentRoute.ssid,
                          currentRoute.host,
                          nextRoute.ssid,
                          nextRoute.host);
          logger
                  .atInfo()
                  .withSiteId(62)
                  .log("%s", routerChangeMessage);
          ClientLogManager.logDefaultEvent(Optional.of(routerChangeMessage));
        }
        // After any route change, the retry policy decides with WIFI_UNAVAILABLE whether to try
        // again.
        handleRouteState(ErrorType.WIFI_UNAVAILABLE);
        break;
      case WIFI_CAN_NOT_TURN_ON:
        // When the radio cannot turn on, the run ends without consulting the retry policy.
        finishReporting();
        break;
    }
  }

}
