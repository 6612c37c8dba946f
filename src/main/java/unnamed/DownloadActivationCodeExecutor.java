/*
 * Runs one download attempt at a time, guarded by the running flag. reportResult stores the
 * continuation holder and starts a Wi-Fi connect. onWifiConnected then schedules obtainConfig on
 * the executor, and onEvent ends the run with the provisioning data. Wi-Fi and config failures
 * either end the run directly or go through RetryPolicy, which may switch router and reconnect.
 * Every finish path goes through handleInvalidBarcode, which turns running off and resumes the
 * stored continuation with a success or a failure.
 */
package unnamed;

import android.content.Context;

import com.google.android.factoryota.route.SwitchRouteUtils;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import kotlin.coroutines.Continuation;
import kotlin.NoWhenBranchMatchedException;

/** Connects to Wi-Fi, obtains the config and hands back the eSIM provisioning data. */
public final class DownloadActivationCodeExecutor
    implements ProvisioningListener, WifiConnectListener, ConfigObtainListener {

  public static final LoggerFactory LOGGER = LoggerFactory.create("ads");

  public static final Duration TIMEOUT = Duration.ofSeconds(3);

  private final Context context;
  private final OtaStatus configRepository;
  private final WifiConnector wifiConnector;
  public final ConfigObtainer connectionMonitor;
  private final RetryPolicy errorMapper;
  private final ExecutorService executor;
  private final EsimStateSink stateListener;
  /**
   * True from reportResult until the run finishes or is reset. Each listener callback checks it,
   * so events that arrive after the run has ended are ignored.
   */
  public final AtomicBoolean running = new AtomicBoolean(false);

  /**
   * Holder of the continuation for the current run. It is cleared on finish or reset, so it is
   * resumed at most once.
   */
  private ContinuationCallback callback;
  /**
   * Set by onWifiConnected and placed into the result; the success path requires it to be
   * non-null.
   */
  public ConnectedInfo wifiNetwork;

  @Inject
  public DownloadActivationCodeExecutor(
      @ApplicationContext Context context,
      OtaStatus configRepository,
      WifiConnector wifiConnector,
      ConfigObtainer connectionMonitor,
      RetryPolicy errorMapper,
      ExecutorService executor,
      EsimStateSink stateListener) {
    this.context = context;
    this.configRepository = configRepository;
    this.wifiConnector = wifiConnector;
    this.connectionMonitor = connectionMonitor;
    this.errorMapper = errorMapper;
    this.executor = executor;
    this.stateListener = stateListener;
  }

  @Override
  public void reset() {
    // running is set to false first, so later listener callbacks become no-ops.
    // handleInvalidBarcode then fails its compareAndSet, so the cleared callback is not resumed
    // from here.
    if (running.compareAndSet(true, false)) {
      ((LogBuilder) LOGGER.atInfo().withSite(247)).log("Cancelling DownloadActivationCodeExecutor");
      wifiConnector.cancel();
      // The config obtainer is cancelled only when it reports it is running; the Wi-Fi connector
      // is cancelled in every case.
      if (connectionMonitor.isRunning()) {
        connectionMonitor.cancel();
      }
      callback = null;
    } else {
      ((LogBuilder) LOGGER.atWarning().withSite(248))
          .log("DownloadActivationCodeExecutor is not running");
    }
  }

  @Override
  public boolean isCancelled() {
    return running.get();
  }

  @Override
  public void reportResult(ContinuationCallback callback) {
    // compareAndSet(false, true) rejects overlapping runs. A second call while running only logs a
    // warning and keeps the first run's callback.
    if (running.compareAndSet(false, true)) {
      ((LogBuilder) LOGGER.atInfo().withSite(249)).log("Executing DownloadActivationCodeExecutor");
      this.callback = callback;
      startWifiConnect();
    } else {
      ((LogBuilder) LOGGER.atWarning().withSite(250))
          .log("DownloadActivationCodeExecutor is already running");
    }
  }

  /**
   * Starts every attempt, whether from reportResult or from a retry. It resets the OtaStatus
   * repository before connecting and passes this as the listener, so the outcome arrives at
   * onWifiConnected or onWifiFailed.
   */
  public void startWifiConnect() {
    ClientLogManager.logEvent(4);
    ((LogBuilder) LOGGER.atInfo().withSite(260)).log("Start Wi-Fi connect");
    stateListener.onStartProvisioning();
    configRepository.reset();
    wifiConnector.connect(this);
  }

  private void handleConnectionError(ErrorType failureType) {
    RetryAction result = errorMapper.handleError(failureType);
    ((LogBuilder) LOGGER.atWarning().withSite(251))
        .log("handleConnectionError for type: %s, Result: %s", failureType, result);
    // Switches on the RetryAction ordinal. 0 retries, 1 fails with the policy's error message, and
    // 2 fails with a fixed stop-retry label chosen by error type.
    switch (result.ordinal()) {
      case 0:
        ((LogBuilder) LOGGER.atInfo().withSite(252))
            .log("%s failed, attempting to retry connection", failureType.name());
        // Switch to the next available router if Wi-Fi is unavailable.
        if (failureType == ErrorType.WIFI_UNAVAILABLE) {
          ClientLogManager.logEvent(5);
          SwitchRouteUtils.INSTANCE.switchToNextAvailableRouter(context);
        }
        // The retry is posted to the executor instead of calling startWifiConnect directly, so the
        // new attempt starts outside the current callback's call stack.
        executor.execute(
            new Runnable() {
              @Override
              public void run() {
                startWifiConnect();
              }
            });
        break;
      case 1:
        // Passing status 4 with mask 4 on a failure leaves both values unchanged, because bit 4
        // only matters on success. The result therefore carries status 4 and the policy's message
        // as its label.
        handleInvalidBarcode(this, false, errorMapper.getErrorMessage(), null, 4, 4);
        break;
      case 2:
        // For example, WIFI_UNAVAILABLE gives the label WIFI_FAILED_STOP_RETRY, and
        // OBTAIN_CONFIG_UNCOMPLETED gives OBTAIN_CONFIG_FAILED_STOP_RETRY.
        String invalidBarcodeMsg =
            failureType == ErrorType.WIFI_UNAVAILABLE
                ? "WIFI_FAILED_STOP_RETRY"
                : "OBTAIN_CONFIG_FAILED_STOP_RETRY";
        handleInvalidBarcode(this, false, invalidBarcodeMsg, null, 4, 4);
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Stops the executor and resumes the callback. Bits of {@code defaultsMask} select defaults: 2
   * for an empty message, 4 for no response on success, 8 for status 4.
   */
  static void handleInvalidBarcode(
      DownloadActivationCodeExecutor executor,
      boolean success,
      String errorMsg,
      ProvisionDataResponse provisionDataResponse,
      int status,
      int defaultsMask) {
    ContinuationCallback resultCallback;
    // Only the caller that flips running from true to false finishes the run. Any later or
    // duplicate finish call does nothing.
    if (executor.running.compareAndSet(true, false)) {
      if (success) {
        // Mask bit 4 drops the response, which sends a success call down the failure path. onEvent
        // passes mask 10 (bits 8 and 2), so its response is kept; a success with a null response
        // also falls through to the failure path.
        if ((defaultsMask & 4) != 0) {
          provisionDataResponse = null;
        }
        if (provisionDataResponse != null) {
          resultCallback = executor.callback;
          if (resultCallback != null) {
            ConnectedInfo connectedInfo = executor.wifiNetwork;
            // The success result needs a connected network. If none was recorded, this throws
            // after running has already been set to false.
            Objects.requireNonNull(connectedInfo);
            ((Continuation) resultCallback.continuation)
                .resumeWith(new ProvisioningSuccess(connectedInfo, provisionDataResponse));
          }
          executor.callback = null;
          return;
        }
      }
      // Trace for onEvent with a null response (mask 10): bit 8 forces status 4, and bit 2
      // replaces the message with an empty string, so the failure carries no label.
      if ((defaultsMask & 8) != 0) {
        status = 4;
      }
      if ((defaultsMask & 2) != 0) {
        errorMsg = "";
      }
      MessageBuilder builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType();
      RequestHeaders.setType(status, builder);
      // An empty message leaves the label unset rather than setting it to an empty string.
      if (errorMsg.length() > 0) {
        RequestHeaders.setLabel(errorMsg, builder);
      }
      EsimResult esimResultProto = RequestHeaders.buildEvent(builder);
      resultCallback = executor.callback;
      if (resultCallback != null) {
        // Unlike the success path, a null wifiNetwork goes into the failure as is, for example
        // when Wi-Fi never connected.
        ConnectedInfo connectedInfo2 = executor.wifiNetwork;
        ((Continuation) resultCallback.continuation)
            .resumeWith(new ProvisioningFailure(connectedInfo2, esimResultProto));
      }
      executor.callback = null;
    }
  }

  /** ConfigObtainListener for {@link DownloadActivationCodeExecutor}. */
  @Override
  public void onConfigObtained(DiagnosisRequestMessage response) {}

  /** ConfigObtainListener for {@link DownloadActivationCodeExecutor}. */
  @Override
  public void onObtainFailed(ObtainConfigStatus error) {
    // Ignored once the run has ended. Status ordinal 0 restarts the whole Wi-Fi connect, 1 and 3
    // end the run with the status name as label, and 2 is handed to the retry policy.
    if (running.get()) {
      ((LogBuilder) LOGGER.atWarning().withSite(254)).log("Obtain config failed type: %s", error);
      stateListener.updateObtainConfigStateInDownloadFlow(error);
      switch (error.ordinal()) {
        case 0:
          // Unlike the retry in handleConnectionError, this restart runs directly on the calling
          // thread.
          startWifiConnect();
          break;
        case 1:
          handleInvalidBarcode(this, false, error.name(), null, 4, 4);
          break;
        case 2:
          handleConnectionError(ErrorType.OBTAIN_CONFIG_UNCOMPLETED);
          break;
        case 3:
          ((LogBuilder) LOGGER.atInfo().withSite(255)).log("User cancelled obtain config");
          handleInvalidBarcode(this, false, error.name(), null, 4, 4);
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
  }

  /** ConfigObtainListener for {@link DownloadActivationCodeExecutor}. */
  @Override
  public void onRouteResult(DeviceEvent response) {}

  /** ConfigObtainListener for {@link DownloadActivationCodeExecutor}. */
  @Override
  public void onEvent(ProvisionDataResponse response) {
    if (running.get()) {
      LogBuilder logBuilder = (LogBuilder) LOGGER.atInfo().withSite(256);
      ProvisionData provisionData = response.provisionData;
      logBuilder.log(
          "Received eSIM provisioning data response: %s",
          provisionData == null ? ProvisionData.DEFAULT_INSTANCE : provisionData);
      // Status 0 with mask 10 keeps the response, so the run ends as a success. If the response
      // carries no provision data, only the log falls back to the default instance.
      handleInvalidBarcode(this, true, null, response, 0, 10);
    }
  }

  @Override
  public void onFinished() {}

  /** WifiConnectListener for {@link DownloadActivationCodeExecutor}. */
  @Override
  public void onWifiConnected(ConnectedInfo connectedInfo) {
    if (running.get()) {
      // The network is stored before obtainConfig is scheduled, so a later success can read it.
      // obtainConfig runs on the executor with this as its listener.
      wifiNetwork = connectedInfo;
      ((LogBuilder) LOGGER.atInfo().withSite(257)).log("Wi-Fi connected: %s", connectedInfo);
      executor.execute(
          new Runnable() {
            @Override
            public void run() {
              connectionMonitor.obtainConfig(connectedInfo, DownloadActivationCodeExecutor.this);
            }
          });
    }
  }

  /** WifiConnectListener for {@link DownloadActivationCodeExecutor}. */
  @Override
  public void onWifiFailed(WifiConnectError failureType) {
    if (running.get()) {
      ((LogBuilder) LOGGER.atWarning().withSite(258))
          .log("Wi-Fi finish with type: %s", failureType);
      stateListener.updateWifiStateInDownloadFlow(failureType);
      // Ordinals 0 and 2 end the run with the error name as label. Only 1 becomes WIFI_UNAVAILABLE
      // and goes through the retry policy.
      switch (failureType.ordinal()) {
        case 0:
          handleInvalidBarcode(this, false, failureType.name(), null, 4, 4);
          break;
        case 1:
          handleConnectionError(ErrorType.WIFI_UNAVAILABLE);
          break;
        case 2:
          ((LogBuilder) LOGGER.atInfo().withSite(259)).log("Wi-Fi connection cancelled by user");
          handleInvalidBarcode(this, false, failureType.name(), null, 4, 4);
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
  }
}
