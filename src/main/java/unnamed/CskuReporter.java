/*
 * Runs one CSKU error-reporting session. start asks wifiMonitor to connect with this object as
 * listener, onWifiConnected posts a handler task that sends the report, and onReportResult or
 * onWifiFailed either end the session or ask resultClassifier whether to retry. A retry posts a
 * delayed task that reconnects from the beginning, so the connect-report cycle repeats until a
 * finishing decision arrives or stop is called. The reporting flag makes start throw while a
 * session is active, makes stop throw when idle, and lets the factory-reset callback run at most
 * once per session.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

import java.time.Duration;
import java.util.Optional;

import javax.inject.Inject;

/** Reports CSKU errors to the network. */
public class CskuReporter implements CskuReporting, WifiConnectListener, ReportResultListener {

  private static final aug logger = aug.i("acm");
  /**
   * This is the base wait before a reconnect; scheduleRetry passes it through
   * SystemUtils.addRandomJitter, and the result is the actual delay.
   */
  private static final Duration retryDelay = Duration.ofSeconds(3);

  public final ReportingStatsSink statsRecorder;
  private final Context context;
  private final Handler handler;
  private final OtaStatus wifiController;
  private final WifiConnector wifiMonitor;
  public final ErrorReporter networkRequester;
  private final RetryPolicy resultClassifier;

  /**
   * Set by start and cleared by stop or finishReport; finishReport checks it so that the reset
   * callback runs only once.
   */
  private boolean reporting;
  public String ssid;
  public ConnectedInfo connectedInfo;
  private CskuManager callback;

  @Inject
  public CskuReporter(
      Context context,
      Handler handler,
      OtaStatus wifiController,
      WifiConnector wifiMonitor,
      ErrorReporter networkRequester,
      RetryPolicy resultClassifier,
      ReportingStatsSink statsRecorder) {
    this.context = context;
    this.handler = handler;
    this.wifiController = wifiController;
    this.wifiMonitor = wifiMonitor;
    this.networkRequester = networkRequester;
    this.resultClassifier = resultClassifier;
    this.statsRecorder = statsRecorder;
  }

  @Override
  public final void start(String ssid, CskuManager callback) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    }
    // ssid and callback are stored before connecting because ReportingTask case 2 reads ssid and
    // finishReport reads callback later in the session.
    this.ssid = ssid;
    this.callback = callback;
    reporting = true;
    logger.c().H(160).n("Start reporting errors in CSKU mode.");
    startConnection();
  }

  @Override
  public final void stop() {
    if (!reporting) {
      throw new IllegalStateException("It's not reporting.");
    }
    logger.c().H(163).n("Stop reporting");
    // A null token removes every pending callback on this handler, including a posted report task
    // or a delayed reconnect, so neither of them runs after stop.
    handler.removeCallbacksAndMessages(null);
    if (wifiMonitor.isConnecting()) {
      wifiMonitor.cancel();
    }
    if (networkRequester.isReporting()) {
      networkRequester.cancelReport();
    }
    reporting = false;
  }

  @Override
  public final boolean isReporting() {
    return reporting;
  }

  @Override
  public final void onWifiConnected(ConnectedInfo connectedInfo) {
    this.connectedInfo = connectedInfo;
    logger.c().H(161).q("connectedInfo: %s", connectedInfo);
        // Case 2 runs on the handler: it records a retry stat and calls
        // networkRequester.reportError with this network and ssid, passing this reporter so the
        // result comes back through onReportResult.
        ReportingTask obj = new ReportingTask((CskuReporter) this,2);
    handler.post(obj);
  }

  @Override
  public final void onWifiFailed(WifiConnectError wifiFinishType) {
    logger.c().H(162).q("WiFi finish type: %s", wifiFinishType);
    statsRecorder.updateWifiStateOnly(wifiFinishType);
    wifiMonitor.removeNetwork();
    // Branches on ordinal, so reordering WifiConnectError constants changes behavior. Other finish types
    // do nothing.
    int ordinal = wifiFinishType.ordinal();
    if (ordinal == 0) {
      finishReport();
    } else if (ordinal == 1) {
      ClientLogManager.logEvent(5);
      Context context = this.context;
      // The saved route is cleared and the next route is looked up. If the next route's SSID
      // matches the current one, only a log line is written; otherwise the next route is saved to
      // preferences and the switch is logged. Either way a retry is then scheduled.
      RouteInfo lastRouteInfo = RouteUtils.getCurrentRouteInfo(context);
      RouteInfo nextRouteInfo = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
      RouteInfo.clearSavedRouteInfo(context);
      if (lastRouteInfo.ssid.equals(nextRouteInfo.ssid)) {
        logger
            .c()
            .H(165)
            .q("Go through obtainConfig again with router: %s", lastRouteInfo.ssid);
      } else {
        nextRouteInfo.saveToPreference(context);
        String optionalLogValue =
            String.format(
                "switch router from %s/%s to %s/%s",
                lastRouteInfo.ssid,
                lastRouteInfo.host,
                nextRouteInfo.ssid,
                nextRouteInfo.host);
        logger.c().H(164).q("%s", optionalLogValue);
        ClientLogManager.logDefaultEvent(Optional.of(optionalLogValue));
      }
      scheduleRetry(ErrorType.WIFI_UNAVAILABLE);
    }
  }

  @Override
  public final void onReportResult(ReportErrorResult result) {
    // Stats are updated for every result before branching: ordinal 0 finishes, ordinal 1 schedules
    // a retry, and any other ordinal does nothing further.
    statsRecorder.updateErrorReportResult(result);
    int ordinal = result.ordinal();
    if (ordinal == 0) {
      finishReport();
    } else if (ordinal == 1) {
      scheduleRetry(ErrorType.DOWNLOAD_UNCOMPLETED);
    }
  }

  /**
   * Called by start and by the delayed retry task (ReportingTask case 0); wifiController is reset
   * before every connect attempt.
   */
  public final void startConnection() {
    ClientLogManager.logEvent(4);
    wifiController.reset();
    wifiMonitor.connect(this);
  }

  // The first decision retries after a delay; the next two end the reporting.
  private void scheduleRetry(ErrorType reason) {
    // For example, if handleError returns its first constant, a ReportingTask with case 0 is
    // posted after the jittered 3 s delay and calls startConnection again.
    int ordinal = resultClassifier.handleError(reason).ordinal();
    if (ordinal == 0) {
      handler.postDelayed(
          new ReportingTask(
              (CskuReporter) this, 0),SystemUtils.addRandomJitter(retryDelay).toMillis());
    } else if (ordinal == 1 || ordinal == 2) {
      finishReport();
    }
  }

  private void finishReport() {
    // The flag is cleared first, so a later result or Wi-Fi failure in the same session returns
    // here without scheduling the reset twice.
    if (reporting) {
      reporting = false;
      CskuManager callback = this.callback;
      // The outcome is fixed here, so the switch below always logs the network-exception line
      // before the reset is scheduled.
      CskuErrorOutcome outcome = CskuErrorOutcome.REPORT_CSKU_ERROR_NETWORK_EXCEPTION;
      aug managerLogger = CskuManager.LOGGER;
      managerLogger.c().H(138).q("Report CSKU error finish. outcome: %s", outcome);
      switch (outcome) {
        case REPORT_CSKU_ERROR_SUCCESS:
          managerLogger.c().H(139).n("Report CSKU error success.");
          break;
        case REPORT_CSKU_ERROR_NETWORK_EXCEPTION:
          managerLogger.c().H(140).n("Report CSKU error failed with network exception.");
          break;
        case REPORT_CSKU_ERROR_CANCELLED:
          managerLogger.c().H(141).n("Report CSKU error with error cancelled.");
          break;
      }
      callback.scheduleFactoryReset();
    }
  }
}
