/*
 * Drives a CSKU config download run. start stores the InstallCallback and asks the WifiConnector
 * to connect with this object as listener. A successful connection posts a ControllerTask. A Wi-Fi
 * or config-obtain failure leads to one of three outcomes: a retry, a route switch followed by a
 * retry decision, or a failure reported to the callback. Retries are posted on the shared Handler
 * as a ReportingTask after a jittered 3-second delay. The downloading flag gates the run: start
 * and stop throw when called in the wrong state, and completeWithError reaches the callback at
 * most once until the next start.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;
import java.util.Optional;

import java.util.Arrays;

import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class CskuDownloader implements ConfigFetcher, WifiConnectListener, ConfigObtainListener {
    public static final aug LOGGER = aug.i("aci");
    /**
     * Base wait before a retry, set to 3 seconds in the static block and passed through
     * SystemUtils.addRandomJitter on each use.
     */
    private static final Duration RETRY_DELAY;

    private final Context context;
    private final Handler handler;
    private final OtaStatus battery;
    private final WifiConnector wifiWatcher;
    private final ReportingStatsSink cskuSession;
    public final ConfigObtainer configObtainer;
    private final RetryPolicy resultClassifier;

    /**
     * Set by start and kept after stop. completeWithError, onFinished and onRouteResult log
     * instead of calling it when it is null.
     */
    private InstallCallback callback;
    /**
     * True from start until stop or the first completeWithError.
     */
    private boolean downloading;
    /**
     * Holds the last connection passed to onWifiConnected. It is overwritten on each connection
     * and never cleared here.
     */
    public ConnectedInfo connectionInfo;

    @Inject
    public CskuDownloader(
            @ApplicationContext Context context,
            Handler handler,
            OtaStatus battery,
            WifiConnector wifiWatcher,
            ReportingStatsSink cskuSession,
            ConfigObtainer configObtainer,
            RetryPolicy resultClassifier) {
      this.context = context;
      this.handler = handler;
      this.battery = battery;
      this.wifiWatcher = wifiWatcher;
      this.cskuSession = cskuSession;
      this.configObtainer = configObtainer;
      this.resultClassifier = resultClassifier;
    }

  /** Completes the download with given error message to server. */
  private void completeWithError(String str) {
        // Does nothing when no run is active, so a late failure after stop or after an earlier
        // completion reports nothing. The flag is cleared before the callback runs, so a callback
        // that calls start again is not rejected.
        if (downloading) {
            downloading = false;
            if (callback != null) {
                callback.onFailure(str);
            } else {
                ((auf) LOGGER.d().H(148)).n("DownloadExecutorCallback is null");
            }
        }
    }

    /** Retries or completes with an error, depending on how the result is classified. */
    private void handleResult(ErrorType result) {
        // Maps the classifier's result ordinal: 0 schedules a retry, 1 completes with the
        // classifier's message, 2 completes with an empty message, and any other value throws
        // NoWhenBranchMatchedException.
        int code = resultClassifier.handleError(result).ordinal();
        if (code == 0) {
            scheduleRetry();
        } else if (code == 1) {
            String errMsg = resultClassifier.getErrorMessage();
            // getClass() throws NullPointerException if the classifier returned no message.
            errMsg.getClass();
            completeWithError(errMsg);
        } else if (code != 2) {
            throw new NoWhenBranchMatchedException();
        } else {
            // An empty message sends CskuManager.onFailure to its scheduleFactoryReset path
            // instead of posting the message.
            completeWithError("");
        }
    }

    /** Posts the next attempt after the retry delay with jitter. */
    private void scheduleRetry() {
        ReportingTask task = new ReportingTask(this, 1);
        // With the 3-second base, the delay is 3000 ms plus whatever jitter addRandomJitter
        // applies. stop's removeCallbacksAndMessages drops the pending task.
        long delay = SystemUtils.addRandomJitter(RETRY_DELAY).toMillis();
        handler.postDelayed(task, delay);
    }

    @Override
    public final void start(InstallCallback callback) {
        // The callback is stored before startWatching, so failures reported while connecting can
        // reach it. A second start during a run throws.
        if (!downloading) {
            this.callback = callback;
            downloading = true;
            ((auf) LOGGER.c().H(156)).n("Start downloading.");
            startWatching();
        } else {
            throw new IllegalStateException("It's already downloading.");
        }
    }

    @Override
    public final void stop() {
        if (downloading) {
            ((auf) LOGGER.c().H(157)).n("Stop downloading");
            // Clears every pending message on the shared handler, including queued retries and
            // connection tasks. The connector and obtainer are then each cancelled only if active.
            handler.removeCallbacksAndMessages(null);
            WifiConnector wifiConnector = wifiWatcher;
            if (wifiConnector.isConnecting()) {
                wifiConnector.cancel();
            }
            ConfigObtainer configObtainer = this.configObtainer;
            if (configObtainer.isRunning()) {
                configObtainer.cancel();
            }
            downloading = false;
            return;
        }
        throw new IllegalStateException("It's not downloading.");
    }

    @Override
    public final boolean isRunning() {
        return downloading;
    }

    @Override
    public final void onFinished() {
        // Notifies the session and then the callback that the run has started. A null callback
        // only logs.
        cskuSession.onStart();
        if (callback != null) {
            callback.onStarted();
        } else {
            ((auf) LOGGER.d().H(150)).n("DownloadExecutorCallback is null");
        }
    }

    /** Starts to watch WiFi network. */
    public final void startWatching() {
        // Logs event 4, then resets the session and the status tracker before requesting a
        // connection with this object as the listener.
        ClientLogManager.logEvent(4);
        cskuSession.onStop();
        battery.reset();
        wifiWatcher.connect(this);
    }

    @Override
    public final void onConfigObtained(DiagnosisRequestMessage request) {
        // This fetcher does not support config delivery through this listener and always throws.
        throw new IllegalStateException("this method is not supported");
    }

    @Override
    public final void onObtainFailed(ObtainConfigStatus type) {
        ((auf) LOGGER.c().H(151)).q("Obtain config failed type: %s", type);
        // Whatever the outcome, each failure first records the status in the session and removes
        // the configured network.
        cskuSession.updateObtainConfigState(type);
        wifiWatcher.removeNetwork();
        int ordinal = type.ordinal();
        // Ordinal 0 retries after the delay, 1 fails with an empty message, and 2 lets the
        // classifier decide with OBTAIN_CONFIG_UNCOMPLETED. 3 (user cancel) only logs and leaves
        // downloading true, and any other value throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        ((auf) CskuDownloader.LOGGER.c().H(152)).n("User cancel obtain CSKU config");
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    handleResult(ErrorType.OBTAIN_CONFIG_UNCOMPLETED);
                }
            } else {
                completeWithError("");
            }
        } else {
            scheduleRetry();
        }
    }

  @Override
    public final void onRouteResult(DeviceEvent data) {
        if (callback != null) {
            // Forwards the received data unchanged to the callback's onConfigReceived.
            callback.onConfigReceived(data);
        } else {
            ((auf) LOGGER.d().H(153)).n("DownloadExecutorCallback is null");
        }
    }

    @Override
    public final void onEvent(ProvisionDataResponse event) {
        // Provisioning responses are not handled here; JsonUtils.unsupported is called instead.
        JsonUtils.unsupported();
    }

    @Override
    public final void onWifiConnected(ConnectedInfo info) {
        // The info is kept, and processing continues in a ControllerTask posted to the handler
        // rather than inside this callback.
        connectionInfo = info;
        ((auf) LOGGER.c().H(154)).q("connectedInfo: %s", info);
        ControllerTask task = new ControllerTask(this, 20);
        handler.post((Runnable)task);
    }

  @Override
    public final void onWifiFailed(WifiConnectError type) {
        ((auf) LOGGER.c().H(155)).q("WiFi finish type: %s", type);
        // Records the status and drops the network first. Ordinal 0 then fails the run with an
        // empty message, and 1 tries the next route before asking the classifier about
        // WIFI_UNAVAILABLE. 2 does nothing more, and any other value throws.
        cskuSession.updateWifiState(type);
        wifiWatcher.removeNetwork();
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                ClientLogManager.logEvent(5);
                Context context = this.context;
                // Both routes are read before the saved route is cleared, so the comparison uses
                // the route in effect for the failed attempt.
                RouteInfo currentRouteInfo = RouteUtils.getCurrentRouteInfo(context);
                RouteInfo nextRouteInfo = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
                // The saved route is cleared first. Depending on whether the two SSIDs are equal, the code
                // either only logs, or saves the next route and logs the switch.
                RouteInfo.clearSavedRouteInfo(context);
                if (Intrinsics.areEqual(currentRouteInfo.ssid, nextRouteInfo.ssid)) {
                    ((auf) LOGGER.c().H(159)).q("Go through obtainConfig again with router: %s", currentRouteInfo.ssid);
                } else {
                    nextRouteInfo.saveToPreference(context);
                    // Arrays.copyOf packs the four values into the varargs array, giving "switch
                    // router from ssid/host to ssid/host". The message is also written to the
                    // client log.
                    String message = String.format("switch router from %s/%s to %s/%s", Arrays.copyOf(new Object[]{currentRouteInfo.ssid, currentRouteInfo.host, nextRouteInfo.ssid, nextRouteInfo.host}, 4));
                    message.getClass();
                    ((auf) LOGGER.c().H(158)).q("%s", message);
                    ClientLogManager.logDefaultEvent(Optional.of(message));
                }

                // Runs after both branches, so the classifier may retry on the same route or on
                // the newly saved one.
                handleResult(ErrorType.WIFI_UNAVAILABLE);
            }
        } else {
            completeWithError("");
        }
    }

    static {
        // getClass() is a null check. RETRY_DELAY ends up as 3 seconds.
        Duration delay = Duration.ofSeconds(3L);
        delay.getClass();
        RETRY_DELAY = delay;
    }
}
