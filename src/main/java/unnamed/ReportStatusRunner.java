/*
 * Reports an error status to the OTA server and ends the run. start stores the callback and
 * argument bundle and posts ActionTask 12. When WiFi reports a connection, onPayloadState sends a
 * POST through the OtaStateTracker's connector with error-message and build headers and the client
 * log. It then passes RESPONSE_REPORT_STATUS_OK or FAILED to that tracker, whose listener it has
 * set to this runner. onStateChanged removes the network and then powers off, retries or stops on
 * cancellation, and retryOrFail asks resultMapper whether to try again. All delayed work goes
 * through one handler that stop clears.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.factoryota.route.RouteInfo;
import com.google.common.base.Preconditions;
import com.google.common.base.Verify;

import java.time.Duration;
import java.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;

// This class is to report status to the OTA server.
public class ReportStatusRunner implements ProcessRunner, PayloadStateListener, StateListener2 {
  private static final LoggerFactory LOGGER = LoggerFactory.create("ahm");
  /**
   * Base wait before a retry; addRandomJitter is applied on every use.
   */
  private static final Duration RETRY_DELAY = Duration.ofSeconds(3L);

  public final Context context;
  protected ProcessCallback callback;
  public final OtaStatus settings;
  public final WifiConnection wifiConnection;
  public final OtaStateController reporter;
  protected final OtaErrorHandler resultMapper;
  protected final NetworkReachability connectivityChecker;
  protected final Handler handler;
  protected final OtaTask state;
  /**
   * Set by start and cleared by stop; start throws while it is true, and stop does nothing while
   * it is false.
   */
  protected boolean running;
  private Bundle arguments;

  public ReportStatusRunner(
      Context context,
      Looper looper,
      OtaStatus settings,
      WifiConnection wifiConnection,
      OtaTask state,
      OtaErrorHandler resultMapper,
      NetworkReachability connectivityChecker,
      OtaStateController reporter) {
    this.context = context;
    this.settings = settings;
    this.wifiConnection = wifiConnection;
    this.state = state;
    this.resultMapper = resultMapper;
    this.connectivityChecker = connectivityChecker;
    this.reporter = reporter;
    this.handler = new Handler(looper);
    ((LogMessage) LOGGER.atInfo().withSiteId(566)).log("ReportStatusRunner is created");
  }

  /**
   * Shared exit for a server-accepted report and for a retry decision that gives up: saved route
   * info is cleared before POWER_OFF_FOR_FAILURE reaches the callback.
   */
  private final void powerOffForFailure() {
    RouteInfo.clearSavedRouteInfo(this.context);
    callback.onProcessFinished(PowerAction.POWER_OFF_FOR_FAILURE, null);
  }

  private final void retryOrFail(OtaStatus2 statusCode) {
    // handleError returning 1 means retry: 1 - 1 = 0, so ActionTask 12, the same task start posts,
    // runs again after 3 s plus jitter. Any other return, such as 0 or 2, powers off.
    if (this.resultMapper.handleError(statusCode) - 1 != 0) {
      powerOffForFailure();
    } else {
      handler.postDelayed(
          new ActionTask(this, 12),
          SystemUtils.addRandomJitter(RETRY_DELAY).toMillis());
    }
  }

  @Override
  public final void onStateChanged(OtaStatus2 otaStatus, InQueueInfo queueInfo) {
    reporter.updateErrorReportState(otaStatus);
    if (otaStatus == OtaStatus2.RESPONSE_REPORT_STATUS_FAILED) {
      // Reachability is probed and logged only after a failed report, and only when the
      // configuration's isVerified flag is set.
      final boolean pingModeEnabled =
          FactoryOtaConfiguration.getInstance(this.context).isVerified;
      if (pingModeEnabled) {
        ((LogMessage) LOGGER.atInfo().withSiteId(567))
            .log(
                "host is reachable: %b, router is reachable: %b",
                connectivityChecker.isHostReachable(), connectivityChecker.isRouterReachable());
      } else {
        ((LogMessage) LOGGER.atInfo().withSiteId(568)).log("ping mode is not enabled");
      }
    }
    // The network is removed for every status before the switch, so no branch keeps it.
    wifiConnection.removeNetwork();
    switch (otaStatus) {
      case RESPONSE_REPORT_STATUS_OK:
        // Once the server has accepted the report, the run ends through the failure power-off
        // path.
        powerOffForFailure();
        return;
      case CANCEL_PROCESS_BY_USER:
        {
          ((LogMessage) LOGGER.atInfo().withSiteId(569))
              .log("serverConnectComplete CANCEL_PROCESS_BY_USER done");
          // Cancellation ends the run here, with no callback and no retry.
          return;
        }
      default:
        retryOrFail(otaStatus);
    }
  }

  @Override
  public final void stop() {
    if (this.running) {
      ((LogMessage) LOGGER.atInfo().withSiteId(571)).log("stopProcess");
      // Cleared first; removeCallbacksAndMessages(null) drops every pending task on the handler,
      // retries included.
      this.running = false;
      wifiConnection.cancelConnect();
      state.cancelByUser();
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public final void start(ProcessCallback callback, Bundle arguments) {
    // Preconditions.checkState throws IllegalStateException on a second start without a stop in
    // between.
    Preconditions.checkState(!this.running, "Already running");
    ((LogMessage) LOGGER.atInfo().withSiteId(570)).log("startProcess");
    this.running = true;
    // Must hold an ErrorReport2 under "key_error_report". It is read when the report connection
    // is built.
    this.arguments = arguments;
    this.callback = callback;
    handler.post(new ActionTask(this, 12));
  }

  @Override
  public final void startWithCallback(ProcessCallback callback) {
    // Only start with arguments works, because the report needs the bundle's error report.
    throw new IllegalStateException("this method is not supported");
  }

  @Override
  public final void onPayloadState(OtaStatus2 otaStatus, Optional connectedInfoOpt) {
    reporter.updateErrorReportState(otaStatus);
    switch (otaStatus) {
      case ON_WIFI_CONNECTION_AVAILABLE:
        {
          // An empty connection info is treated as ON_WIFI_CONNECTION_UNAVAILABLE for the retry
          // decision.
          if (connectedInfoOpt.isEmpty()) {
            ((LogMessage) LOGGER.atInfo().withSiteId(572))
                .log("wifiCompletedResult: connectedInfoOpt is empty");
            retryOrFail(OtaStatus2.ON_WIFI_CONNECTION_UNAVAILABLE);
            return;
          }
          Network network = ((ConnectedInfo) connectedInfoOpt.get()).network;
          Bundle arguments = this.arguments;
          // state must be an OtaStateTracker here; otherwise the cast throws.
          OtaStateTracker reportTask = (OtaStateTracker) this.state;
          // Verify throws VerifyException if a request is already pending; otherwise the tracker
          // is marked pending and this runner becomes its listener.
          Verify.verify(!reportTask.pending, "requesting");
          reportTask.pending = true;
          reportTask.listener = this;
          ServerConnector connector = reportTask.connector;
          ((LogBuilder) OtaServerConnector.logger.atInfo().withSiteId(618))
              .log("Create report connection to OTA server");
          Optional connectionOpt;
          HttpURLConnection connection = null;
          try {
            connection = ((OtaServerConnector) connector).openConnection(network);
            ErrorReport2 errorReport =
                (ErrorReport2) arguments.getParcelable("key_error_report");
            connection.setRequestProperty("error-message", errorReport.errorMessage);
            String buildId = ((OtaServerConnector) connector).deviceInfo.getStatusText();
            // With isInvalidBuildId set, the fixed id "9999999" is sent instead of the current build
            // id.
            if (errorReport.isInvalidBuildId) {
              buildId = "9999999";
            }
            ((LogBuilder) OtaServerConnector.logger.atInfo().withSiteId(619))
                .log("report the build id: %s", buildId);
            connection.setRequestProperty("build", buildId);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-type", "application/x-protobuf");
            connection.setDoOutput(true);
            ((OtaServerConnector) connector).uploadClientLog(connection);
            OtaServerConnector.logResponseHeaders(connection);
            connectionOpt = Optional.of(connection);
          } catch (NullPointerException | IOException e) {
            LogHelper.logException(
                "Fail to create report connection",
                '\u026c',
                (LogBuilder) OtaServerConnector.logger.atSevere(),
                e);
            if (connection != null) {
              connection.disconnect();
            }
            connectionOpt = Optional.empty();
          }
          if (connectionOpt.isEmpty()) {
            // With no connection, RESPONSE_REPORT_STATUS_FAILED goes to the tracker, whose
            // listener is this runner.
            reportTask.notifyListener(OtaStatus2.RESPONSE_REPORT_STATUS_FAILED, null);
          } else {
            Object connectionObj = connectionOpt.get();
            int responseCode;
            try {
              // getResponseCode sends the request; the finally block disconnects both on the error
              // return and on the normal path.
              responseCode = ((HttpURLConnection) connectionObj).getResponseCode();
            } catch (IOException e) {
              OtaStateTracker.reportError(
                  String.format("reportErrorStatus fail: %s", Log.getStackTraceString(e)));
              reportTask.notifyListener(OtaStatus2.RESPONSE_REPORT_STATUS_FAILED, null);
              return;
            } finally {
              ((HttpURLConnection) connectionObj).disconnect();
            }
            // Only 200, 202, 206, 302, 304 and 403 count as accepted: a 403 yields
            // RESPONSE_REPORT_STATUS_OK, while a 500 or 404 yields RESPONSE_REPORT_STATUS_FAILED.
            if (responseCode != 200
                && responseCode != 202
                && responseCode != 206
                && responseCode != 302
                && responseCode != 304
                && responseCode != 403) {
              ((LogBuilder) OtaStateTracker.logger.atInfo().withSiteId(634))
                  .log("server response is invalid");
              reportTask.notifyListener(OtaStatus2.RESPONSE_REPORT_STATUS_FAILED, null);
            } else {
              ((LogBuilder) OtaStateTracker.logger.atInfo().withSiteId(635))
                  .log("server response is successful");
              reportTask.notifyListener(OtaStatus2.RESPONSE_REPORT_STATUS_OK, null);
            }
          }
          return;
        }
      // Cancellation during connection leaves the network in place and schedules nothing.
      case CANCEL_PROCESS_BY_USER:
        ((LogMessage) LOGGER.atInfo().withSiteId(573))
            .log("wifiCompletedResult CANCEL_PROCESS_BY_USER done");
        return;
      default:
        // Any other WiFi status removes the network and goes through the same retry decision.
        wifiConnection.removeNetwork();
        retryOrFail(otaStatus);
    }
  }
}
