/*
 * report runs at most one report at a time, guarded by running. It records the network and result
 * and notifies the state sink. It then launches the report coroutine at once if the network is
 * present and not suspended; otherwise it forgets the network and reconnects Wi-Fi, and the run
 * continues in the WifiConnectListener callbacks. The caller suspends on resultDeferred. Here that
 * deferred is completed only by cancel with REPORT_ERROR_USER_CANCELLED or by onReportFailed with
 * REPORT_ERROR_NETWORK_EXCEPTION; no method shown completes it with REPORT_SUCCESS.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.factoryota.route.SwitchRouteUtils;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableDeferred;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/** Reports the eSIM provisioning result, reconnecting Wi-Fi when needed. */
public final class ReportResultExecutor implements ResultReporter2, WifiConnectListener {

  public static final LoggerFactory LOGGER = LoggerFactory.create("aeg");

  public static final Duration TIMEOUT = Duration.ofSeconds(3);

  private final Context context;
  public final WifiConnector wifiConnector;
  public final ConnectionRetrier connectionRetrier;
  private final RetryPolicy errorMapper;
  private final OtaStatus configRepository;
  private final CoroutineScope scope;
  public final EsimStateSink stateListener;
  private final ClientLogReporter eventLogger;
  public final AtomicBoolean running;
  private final ConnectivityManager connectivityManager;

  private ConnectedInfo wifiNetwork;
  private EsimResult result;
  /**
   * A new deferred is created for each run. Completing it a second time has no effect, so the
   * first of cancel and onReportFailed decides the outcome.
   */
  public CompletableDeferred resultDeferred;

  /**
   * Job of the launched report coroutine. cancel cancels it and sets it to null, but it stays set
   * after a run ends any other way.
   */
  private Job reportJob;

  @Inject
  public ReportResultExecutor(
      @ApplicationContext Context context,
      WifiConnector wifiConnector,
      ConnectionRetrier connectionRetrier,
      RetryPolicy errorMapper,
      OtaStatus configRepository,
      CoroutineScope scope,
      EsimStateSink stateListener,
      ClientLogReporter eventLogger) {
    this.context = context;
    this.wifiConnector = wifiConnector;
    this.connectionRetrier = connectionRetrier;
    this.errorMapper = errorMapper;
    this.configRepository = configRepository;
    this.scope = scope;
    this.stateListener = stateListener;
    this.eventLogger = eventLogger;

    // The ConnectivityManager is looked up once and later used to check whether the reported
    // network is suspended.
    Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
    this.connectivityManager = (ConnectivityManager) systemService;
    this.running = new AtomicBoolean(false);
  }

  /** Checks whether the reporter is currently reporting a result. */
  @Override
  public boolean isRunning() {
    return running.get();
  }

  /** Reports the final eSIM provisioning result. */
  @Override
  public Object report(
      ConnectedInfo connectedInfo, EsimResult esimResult, Continuation continuation) {
    // A call while another report is running returns REPORT_ERROR_NETWORK_EXCEPTION at once,
    // without suspending and without touching the running report.
    if (this.running.compareAndSet(false, true)) {
      ((LogBuilder) LOGGER.atInfo().withSite(287)).log("Start reporting result.");
      this.wifiNetwork = connectedInfo;
      this.result = esimResult;
      // The sink is told whether a success or an error is being reported, using the same
      // isEsimSuccess test the failure paths use.
      if (isEsimSuccess(esimResult)) {
        this.stateListener.onStartReportingResult();
      } else {
        this.stateListener.onErrorCode3();
      }

      // A null parent Job leaves the deferred unlinked from any parent, so cancelling the awaiting
      // coroutine ends its await but does not cancel the deferred.
      this.resultDeferred = CompletableDeferredKt.CompletableDeferred((Job) null);
      if (!this.running.get()) {
        // A cancel that ran before the deferred existed still cancels this report.
        this.resultDeferred.complete(ReportResult.REPORT_ERROR_USER_CANCELLED);
      } else if (this.wifiNetwork != null) {
        NetworkCapabilities caps =
            connectivityManager.getNetworkCapabilities(this.wifiNetwork.network);
        // Only a network whose capabilities include NOT_SUSPENDED is reported on directly. Null
        // capabilities are handled like a suspended network: the network is forgotten and Wi-Fi is
        // reconnected.
        if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)) {
          launchReport();
        } else {
          ((LogBuilder) LOGGER.atInfo().withSite(284))
              .log(
                  "Network validation failed(NET_CAPABILITY_NOT_SUSPENDED): network is present but suspended.");
          ((LogBuilder) LOGGER.atInfo().withSite(288)).log("Triggering WiFi reconnection.");
          this.wifiConnector.removeNetwork();
          reconnectWifi();
        }
      } else {
        ((LogBuilder) LOGGER.atInfo().withSite(288)).log("Triggering WiFi reconnection.");
        this.wifiConnector.removeNetwork();
        reconnectWifi();
      }

      CompletableDeferred deferred = this.resultDeferred;
      deferred.getClass();
      return deferred.await(continuation);
    }
    ((LogBuilder) LOGGER.atWarning().withSite(289)).log("ReportResultExecutor is already running");
    return ReportResult.REPORT_ERROR_NETWORK_EXCEPTION;
  }

  /** Cancels the ongoing report if it is running. */
  @Override
  public void cancel() {
    // Only the call that flips running from true to false does the cancelling. The connector and
    // retrier are stopped only if busy, the report job is cancelled, and the deferred gets
    // REPORT_ERROR_USER_CANCELLED. A later onReportFailed cannot change that result because
    // running is already false.
    if (running.compareAndSet(true, false)) {
      ((LogBuilder) LOGGER.atInfo().withSite(282)).log("Cancelling ReportResultExecutor.");
      if (wifiConnector.isConnecting()) {
        wifiConnector.cancel();
      }
      if (connectionRetrier.isReporting()) {
        connectionRetrier.cancel();
      }
      if (reportJob != null) {
        reportJob.cancel(null);
      }
      reportJob = null;
      CompletableDeferred callback = resultDeferred;
      if (callback != null) {
        callback.complete(ReportResult.REPORT_ERROR_USER_CANCELLED);
      }
    } else {
      ((LogBuilder) LOGGER.atWarning().withSite(283)).log("ReportResultExecutor is not running.");
    }
  }

  /** WifiConnectListener for {@link ReportResultExecutor}. */
  @Override
  public void onWifiConnected(ConnectedInfo connectedInfo) {
    // This callback has no running check, so the network is stored and the report launched
    // whenever the connector reports success.
    wifiNetwork = connectedInfo;
    ((LogBuilder) LOGGER.atInfo().withSite(285)).log("Wifi connected: %s", connectedInfo);
    launchReport();
  }

  /** WifiConnectListener for {@link ReportResultExecutor}. */
  @Override
  public void onWifiFailed(WifiConnectError wifiConnectError) {
    ((LogBuilder) LOGGER.atInfo().withSite(286)).log("WiFi finish type: %s", wifiConnectError);
    // The network is forgotten on every failure type before the switch, so any later attempt
    // begins with a fresh connect.
    wifiConnector.removeNetwork();
    // Ordinal 0 reports the Wi-Fi state and gives up, 1 reports the state and asks the retry
    // policy, and 2 leaves running and the deferred unchanged.
    switch (wifiConnectError.ordinal()) {
      case 0:
        // result is null only when report has not set it; in that case the state sink is skipped.
        if (this.result != null) {
          if (isEsimSuccess(result)) {
            stateListener.updateWifiStateInReportFlow(wifiConnectError);
          } else {
            stateListener.updateWifiStateInErrorReportFlow(wifiConnectError);
          }
        }
        onReportFailed();
        break;
      case 1:
        if (this.result != null) {
          if (isEsimSuccess(result)) {
            stateListener.updateWifiStateInReportFlow(wifiConnectError);
          } else {
            stateListener.updateWifiStateInErrorReportFlow(wifiConnectError);
          }
        }
        handleError(ErrorType.WIFI_UNAVAILABLE);
        break;
      case 2:
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  public void handleError(ErrorType failureReason) {
    // Switches on the RetryAction ordinal. 0 logs, switches router and launches a ResetLambda
    // coroutine, 1 does nothing, and 2 fails the report with a network exception.
    switch (errorMapper.handleError(failureReason).ordinal()) {
      case 0:
        eventLogger.logEventCode(5);
        SwitchRouteUtils.INSTANCE.switchToNextAvailableRouter(context);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetLambda(this, null, 1));
        break;
      case 1:
        break;
      case 2:
        onReportFailed();
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * A missing result fails the report instead of launching it. A missing network throws
   * IllegalStateException, so every caller must store a network first, as report and
   * onWifiConnected do.
   */
  private void launchReport() {
    ConnectedInfo wifiConnectionInfo = wifiNetwork;
    EsimResult resultProto = result;
    if (resultProto == null) {
      onReportFailed();
      return;
    }
    if (wifiConnectionInfo == null) {
      throw new IllegalStateException("Required value was null.");
    }
    reportJob =
        BuildersKt.launch(
            scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportResultLambda(this, wifiConnectionInfo, resultProto, null, 1));
  }

  /**
   * Acts only while running, and sets it to false before completing, so a repeated failure or a
   * later cancel does nothing. The sink hears a network exception for a success result and an
   * error otherwise.
   */
  private void onReportFailed() {
    if (running.get()) {
      running.set(false);
      EsimResult resultProto = result;
      if (resultProto != null) {
        if (isEsimSuccess(resultProto)) {
          stateListener.onReportingNetworkException();
        } else {
          stateListener.onErrorCode9();
        }
      }
      CompletableDeferred callback = this.resultDeferred;
      if (callback != null) {
        callback.complete(ReportResult.REPORT_ERROR_NETWORK_EXCEPTION);
      }
    }
  }

  /**
   * Resets the OtaStatus repository before each connect; the outcome arrives at onWifiConnected or
   * onWifiFailed on this object.
   */
  public void reconnectWifi() {
    eventLogger.logEventCode(4);
    configRepository.reset();
    wifiConnector.connect(this);
  }

  /**
   * Maps outcome to a token type, treats 0 as 1, then subtracts 2. Type 3 is a success outright.
   * Type 2 is a success only when bit 0 of bitField is set and provisionResult, or the default
   * instance if it is missing, decodes to ESIM_SUCCESS. Any other type, for example 0 becoming 1
   * and then -1, is not a success.
   */
  public static final boolean isEsimSuccess(EsimResult result) {
    int type = JsonUtils.mapTokenType(result.outcome);
    if (type == 0) {
      type = 1;
    }
    type -= 2;
    if (type != 0) {
      if (type == 1) {
        return true;
      }
    } else if ((result.bitField & 0x1) != 0) {
      ProtoLiteMessageTwo response = result.provisionResult;
      EsimProvisionStatus status =
          EsimProvisionStatus.fromCode(
              (response == null ? ProtoLiteMessageTwo.DEFAULT_INSTANCE : response).revision);
      if ((status == null ? EsimProvisionStatus.UNRECOGNIZED : status)
          == EsimProvisionStatus.ESIM_SUCCESS) {
        return true;
      }
    }
    return false;
  }
}
