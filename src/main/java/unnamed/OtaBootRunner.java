/*
 * Drives a factory over-the-air update as a chain of callbacks that all come back to one runner.
 * The Wi-Fi result arrives in onPayloadState. requestRouterInfo then looks up the route and
 * downloads the package, and reports a status through the route task's listener. Download and
 * queue outcomes are sorted in onStateChanged, and the partition update's outcome in onResult.
 * Failures go to handleFailure, where OtaErrorHandler chooses a posted retry, a one-time reboot, a
 * power-off or a report to the server. Shared state is the running flag, the callback, the last
 * ConnectedInfo and the saved route preferences, and stop cancels the collaborators and clears the
 * handler's queue.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteManager;
import com.google.android.factoryota.route.RouteUtils;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.base.Verify;
import com.google.common.hash.Hashing;
import com.google.common.hash.HashingInputStream;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * The runner makes itself the listener of each collaborator it drives: the route task in
 * requestRouterInfo, the updater when the primary update starts, and the Wi-Fi connection through
 * connect(this).
 */
public class OtaBootRunner implements ProcessRunner, PayloadStateListener, StateListener2, OtaResultListener {
    public static final LoggerFactory LOG = LoggerFactory.create("ahl");
    /**
     * Base delay before a retry ActionTask; onStateChanged adds random jitter through
     * SystemUtils.addRandomJitter before posting it.
     */
    protected static final Duration retryInterval = Duration.ofSeconds(3);
    /**
     * Default queue wait passed to SystemUtils.parseBoundedIntOrDefault, which is 30 000 ms after
     * the int cast.
     */
    protected static final Duration timeout = Duration.ofSeconds(30);

    public final WifiConnection wifiConnection;
    /**
     * onStateChanged casts this to OtaUpdater to start the primary update, and stop calls cleanup
     * on it.
     */
    public final OtaHelper partitionUpdater;
    public final OtaStatus config;
    protected final Context context;
    /**
     * requestRouterInfo casts this to OtaStateTracker and reads its pending flag, connector,
     * context and routeHelper, so it must be that type.
     */
    protected final OtaTask routeConnector;
    protected final OtaErrorHandler statusReporter;
    protected final OtaPackage partitionManager;
    protected final NetworkReachability reachabilityChecker;
    protected final OtaStateController statsLogger;
    /**
     * The initial dispatch, retries and queue waits are all posted here, so stop can cancel them
     * all with one removeCallbacksAndMessages call.
     */
    protected final Handler handler;
    
    /**
     * Blocks a second startWithCallback and makes stop safe to call twice; in this class only stop
     * sets it back to false.
     */
    protected boolean running;
    /**
     * Set by startWithCallback. finishWithResult and the failure report use it without a null
     * check, so no result may be delivered before a start.
     */
    protected ProcessCallback callback;
    /**
     * The last successful Wi-Fi connection. onPayloadState stores it just before requestRouterInfo
     * reads its network and SSID.
     */
    private ConnectedInfo connectedInfo;

    public OtaBootRunner(Context context, Looper looper, OtaStatus deviceInfo, WifiConnection wifiConnectionImpl, OtaTask routeConnectorImpl, OtaHelper otaUpdaterImpl, OtaErrorHandler otaStatusReporterImpl, OtaPackage otaPackageImpl, NetworkReachability networkReachabilityCheckerImpl, OtaStateController otaStateControllerImpl) {
        // The handler is bound to the looper the caller passes in, not to the constructing thread,
        // so posted tasks run on that looper.
        this.handler = new Handler(looper);
        this.context = context;
        this.config = deviceInfo;
        this.wifiConnection = wifiConnectionImpl;
        this.routeConnector = routeConnectorImpl;
        this.partitionUpdater = otaUpdaterImpl;
        this.statusReporter = otaStatusReporterImpl;
        this.partitionManager = otaPackageImpl;
        this.reachabilityChecker = networkReachabilityCheckerImpl;
        this.statsLogger = otaStateControllerImpl;
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(551)).log("OtaBootRunner is created");
    }

    /**
     * Passes the power action to the process callback with no extras bundle; only the
     * server-report branch of handleFailure supplies a bundle.
     */
    private final void finishWithResult(PowerAction action) {
        ProcessCallback processCallback = callback;
        processCallback.onProcessFinished(action, null);
    }

    /**
     * Clears the saved route before powering off, so a later requestRouterInfo finds no saved
     * route and sends the ObtainRouteInfo request first.
     */
    private final void powerOffOnFailure() {
        RouteInfo.clearSavedRouteInfo(context);
        finishWithResult(PowerAction.POWER_OFF_FOR_FAILURE);
    }

    @Override
    public final void start(ProcessCallback processCallback, Bundle instruction) {
        // This runner takes no instruction bundle; callers start it through startWithCallback
        // instead.
        CommonUtils.unsupportedOperation();
    }

    @Override
    public final void startWithCallback(ProcessCallback processCallback) {
        // Rejects a second start while running; stop must run first.
        Preconditions.checkState(!running, "Already running");
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(558)).log("startUpdateProcess");
        running = true;
        callback = processCallback;
        // The work starts asynchronously on the handler, after running and callback are already
        // set, so any callback the dispatched task triggers can use them.
        handler.post(new DispatchRunnable2(this, processCallback, 14));
    }

    @Override
    public final void onResult(OtaStatus2 status, Optional exception) {
        // Records the first-payload outcome before the power action is chosen.
        statsLogger.updateFirstPayloadState(status, exception);
        if (status == OtaStatus2.UPDATE_SUCCESSFUL) {
            // After a successful primary update, the package is not deleted when a secondary
            // partition is present, and the device reboots to update it. Otherwise the package is
            // deleted and the device reboots as up to date.
            if (this.partitionManager.hasSecondaryPartition()) {
                finishWithResult(PowerAction.REBOOT_TO_UPDATE_THE_SECONDARY_PARTITION);
            } else {
                this.partitionManager.delete();
                finishWithResult(PowerAction.REBOOT_TO_UP_TO_DATE);
            }
        } else {
            // A failed update deletes the package before the failure policy runs.
            this.partitionManager.delete();
            handleFailure(status);
        }
    }

    /**
     * Applies the error handler's chosen policy to a failed status. Each branch ends the current
     * attempt in one of four ways: a posted retry, a reboot, a power-off or a failure report
     * through the callback.
     */
    private final void handleFailure(OtaStatus2 status) {
        OtaErrorHandler errorHandler = this.statusReporter;
        // handleError returns a one-based action code, and subtracting one picks the branch. A
        // return of 1 gives case 0 (retry) and 3 gives case 2 (reboot or power off). A return of
        // 2, or any other value, goes to the default server report.
        switch (errorHandler.handleError(status) - 1) {
            case 0:
                // Only the Wi-Fi unavailable and connection-failure statuses rotate to the next
                // router; other retried statuses leave the saved route as it is.
                if (status == OtaStatus2.ON_WIFI_CONNECTION_UNAVAILABLE || status == OtaStatus2.ON_WIFI_CONNECTION_FAILURE) {
                    RouteInfo currentRouteInfo = RouteUtils.getCurrentRouteInfo(this.context);
                    RouteInfo nextRouteInfoWithCurrentRouteInfo = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(this.context);
                    // The saved route is cleared before the SSIDs are compared. When the next
                    // router has the same SSID nothing is saved, so the next requestRouterInfo
                    // goes through the ObtainRouteInfo request again.
                    RouteInfo.clearSavedRouteInfo(this.context);
                    String nextSsid = nextRouteInfoWithCurrentRouteInfo.ssid;
                    if (currentRouteInfo.ssid.equals(nextSsid)) {
                        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(562)).log("go through obtainRouteInfo again with router: %s", nextSsid);
                    } else {
                        // A different router is saved, so the retry finds this SSID and host as
                        // the saved route and skips the lookup.
                        nextRouteInfoWithCurrentRouteInfo.saveToPreference(this.context);
                        String message = String.format("switch router from %s/%s to %s/%s", currentRouteInfo.ssid, currentRouteInfo.host, nextSsid, nextRouteInfoWithCurrentRouteInfo.host);
                        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(561)).log("%s", message);
                        ClientLogManager.logDefaultEvent(Optional.of(message));
                    }
                }
                // Every status in the retry branch, whether it rotated routers or not, posts the
                // same ActionTask with no delay.
                this.handler.post(new ActionTask(this, 10));
                return;
            case 2:
                // Network-class failures get one reboot attempt: the count is checked for zero and
                // raised before the reboot. With a count of 1, the same failure falls through to
                // power-off.
                if (status == OtaStatus2.TURN_ON_WIFI_FAILED || status == OtaStatus2.WIFI_STATE_NOT_ENABLED || status == OtaStatus2.GET_NETWORK_ID_FAILED || status == OtaStatus2.ON_WIFI_CONNECTION_FAILURE || status == OtaStatus2.ON_WIFI_CONNECTION_UNAVAILABLE || status == OtaStatus2.ON_WIFI_CONNECTION_LOST || status == OtaStatus2.RESPONSE_OBTAIN_EXCEPTION || status == OtaStatus2.RESPONSE_DOWNLOAD_CONNECTION_EXCEPTION) {
                    Context context = this.context;
                    if (OtaNetworkUtils.getRebootRetryCount(context) == 0) {
                        ((LogBuilder) ((LogBuilder) LOG.atError()).withSite(556)).log("Network failed, perform reboot retry.");
                        // The route is cleared before the reboot, so the run after the reboot asks
                        // the server for a route again.
                        RouteInfo.clearSavedRouteInfo(context);
                        OtaNetworkUtils.incrementRebootRetryCount(context);
                        // Reboots directly through PowerManager; the process callback is not
                        // called on this path.
                        new PowerController(context.getSystemService(PowerManager.class), new PowerManagerShutdown(0)).reboot();
                        return;
                    }
                }
                // Non-network statuses in this branch power off at once, and network ones do too
                // once the reboot retry count is non-zero.
                powerOffOnFailure();
                return;
            default:
                // The handler is reset before its errorMessage is read into the report, which
                // reaches the callback under the key key_error_report.
                errorHandler.reset();
                ErrorReport errorReport = new ErrorReport(errorHandler.errorMessage, false);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_error_report", errorReport);
                callback.onProcessFinished(PowerAction.REPORT_FAILURE_STATUS_TO_SERVER, bundle);
                return;
        }
    }

    /**
     * Sorts route and download outcomes by status ordinal. 8 and 14 retry after the jittered
     * delay, 16 powers off as a success and 17 waits in the server queue. 27 only logs, while 10,
     * 19 and 20 log reachability and then fail. 11 powers off for failure, 12 starts the primary
     * update, and all others go to handleFailure. Every branch except 27 and the queue case that
     * keeps Wi-Fi removes the network first.
     */
    @Override
    public void onStateChanged(OtaStatus2 status, InQueueInfo inQueueInfoOpt) {
        OtaStateController controller = this.statsLogger;
        // The report state is updated for every status, including ones that only log.
        controller.updateReportUpToDateState(status);
        int ordinal = status.ordinal();
        if (ordinal != 8 && ordinal != 14) {
            if (ordinal != 16) {
                if (ordinal != 17) {
                    if (ordinal != 27) {
                        if (ordinal != 19 && ordinal != 20) {
                            switch (ordinal) {
                                // Case 10 breaks out of the switch into the same reachability
                                // logging and failure handling as ordinals 19 and 20.
                                case 10:
                                    break;
                                case 11:
                                    wifiConnection.removeNetwork();
                                    powerOffOnFailure();
                                    return;
                                case 12:
                                    this.wifiConnection.removeNetwork();
                                    Context context = this.context;
                                    // On phones, the fuel-gauge model version from before the
                                    // update is saved so that reportFuelGaugeVersions can pair it
                                    // with the version read later. If the property is unsupported,
                                    // nothing is saved.
                                    if (!FuelGaugeLogger.isNotPhone(context)) {
                                        String fgVersion = SystemProperties.get("persist.vendor.battery.fg_model_version", "not_support_fg_version");
                                        if (!fgVersion.equals("not_support_fg_version")) {
                                            // apply writes asynchronously; reportFuelGaugeVersions
                                            // is the only code here that reads this key and later
                                            // removes it.
                                            context.getSharedPreferences("factoryota_prefs", 0).edit().putString("initial_fg_model_version", fgVersion).apply();
                                            ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atInfo()).withSite(779)).log("Saved initial FG version: %s", fgVersion);
                                        } else {
                                            ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atError()).withSite(780)).log("FG version not supported on this device.");
                                        }
                                    } else {
                                        ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atInfo()).withSite(781)).log("Not a phone, skipping initial FG version save.");
                                    }
                                    ClientLogManager.logEvent(22);
                                    controller.onReportUpToDateStarted();
                                    OtaUpdater updater = (OtaUpdater) this.partitionUpdater;
                                    // Only one primary update may run at a time; a start while one
                                    // is pending throws instead of running two updates at once.
                                    if (updater.pending) {
                                        throw new IllegalStateException("Primary is updating");
                                    }
                                    ((LogBuilder) ((LogBuilder) OtaUpdater.LOG.atInfo()).withSite(593)).log("Primary partition update starting");
                                    // pending and listener are set before applyOtaPackage so the
                                    // updater can reach this runner through its listener.
                                    updater.pending = true;
                                    updater.listener = this;
                                    updater.applyOtaPackage("payload.bin", "payload_properties.txt");
                                    return;
                                default:
                                    wifiConnection.removeNetwork();
                                    handleFailure(status);
                                    return;
                            }
                        }
                        // Reachability is probed and logged only when the configuration is
                        // verified; either way the status then goes through handleFailure.
                        if (true == FactoryOtaConfiguration.getInstance(this.context).isVerified) {
                            NetworkReachability networkReachabilityChecker = this.reachabilityChecker;
                            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(554)).log("host is reachable: %b, router is reachable: %b", networkReachabilityChecker.isHostReachable(), networkReachabilityChecker.isRouterReachable());
                        } else {
                            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(555)).log("ping mode is not enabled");
                        }
                        wifiConnection.removeNetwork();
                        handleFailure(status);
                        return;
                    }
                    ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(557)).log("serverConnectComplete CANCEL_PROCESS_BY_USER done.");
                    return;
                }
                // Entering the server queue resets the error handler before the wait starts.
                statusReporter.reset();
                // Boolean.parseBoolean returns true only for a case-insensitive "true". A null or
                // malformed value keeps Wi-Fi connected and posts the other ActionTask variant.
                if (Boolean.parseBoolean(inQueueInfoOpt.turnOffWifi)) {
                    wifiConnection.removeNetwork();
                    // The wait is the server's inQueueTime, with timeout as the default.
                    // inQueueInfoOpt is used without a null check, so it must be non-null for this
                    // status.
                    handler.postDelayed(new ActionTask(this, 10), SystemUtils.parseBoundedIntOrDefault(inQueueInfoOpt.inQueueTime, (int) timeout.toMillis()));
                    return;
                } else {
                    handler.postDelayed(new ActionTask(this, 11), SystemUtils.parseBoundedIntOrDefault(inQueueInfoOpt.inQueueTime, (int) timeout.toMillis()));
                    return;
                }
            }
            wifiConnection.removeNetwork();
            // The saved route is cleared on a successful finish too, so none is left for a later
            // run.
            RouteInfo.clearSavedRouteInfo(context);
            finishWithResult(PowerAction.POWER_OFF_FOR_SUCCESS);
            return;
        }
        wifiConnection.removeNetwork();
        // The retry waits the 3 s base interval plus whatever jitter SystemUtils.addRandomJitter
        // adds, in milliseconds.
        handler.postDelayed(new ActionTask(this, 10), SystemUtils.addRandomJitter(retryInterval).toMillis());
    }

    /**
     * Receives the Wi-Fi connection outcome. Ordinal 0 means connected: it either goes on to the
     * route request or, with no ConnectedInfo, fails as Wi-Fi unavailable. 27 only logs, and every
     * other ordinal removes the network and goes through handleFailure.
     */
    @Override
    public final void onPayloadState(OtaStatus2 status, Optional connectedInfoOpt) {
        statsLogger.updateReportUpToDateState(status);
        int ordinal = status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 27) {
                wifiConnection.removeNetwork();
                handleFailure(status);
            } else {
                ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(565)).log("wifiCompletedResult CANCEL_PROCESS_BY_USER done");
            }
        } else if (connectedInfoOpt.isEmpty()) {
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(564)).log("wifiConnectCompleted: connectedInfoOpt is empty");
            // Fails without removing the network. This status lets the retry branch of
            // handleFailure rotate routers when the error handler chooses that branch.
            handleFailure(OtaStatus2.ON_WIFI_CONNECTION_UNAVAILABLE);
        } else {
            // The field must be set before requestRouterInfo, which reads it instead of taking
            // parameters. The SSID log comes after the whole request, because requestRouterInfo
            // does its network I/O on this thread.
            connectedInfo = (ConnectedInfo) connectedInfoOpt.get();
            requestRouterInfo();
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSite(563)).log("currentConnectedSsid: %s", connectedInfo.ssid);
        }
    }

    /**
     * Runs on the calling thread. It makes an ObtainRouteInfo request when no route is saved, then
     * downloads the package, checks its checksum and renames it, and on each normal return reports
     * one status through task.notifyListener. Verify fails if a request is already pending;
     * otherwise the task is marked pending with this runner as its listener.
     */
    public final void requestRouterInfo() {
        ConnectedInfo connectionInfo = connectedInfo;
        Network network = connectionInfo.network;
        String ssid = connectionInfo.ssid;
        OtaStateTracker task = (OtaStateTracker) this.routeConnector;
        Verify.verify(!task.pending, "requesting");
        task.pending = true;
        task.listener = this;
        // A saved route skips the lookup and goes straight to the download; only a missing route
        // starts the server request.
        if (RouteInfo.loadSavedRouteInfo(task.context) == null) {
            ClientLogManager.logEvent(6);
            OtaServerConnector connector = (OtaServerConnector) task.connector;
            WeakReference contextRef = connector.contextRef;
            // Sent as plain HTTP to the configured IP address and the connector's port.
            // Locale.ENGLISH keeps the port in ASCII digits whatever the device locale.
            String url = String.format(Locale.ENGLISH, "http://%s:%d/ObtainRouteInfo",
                    FactoryOtaWifiConfig.getInstance((Context) contextRef.get()).ipAddress, connector.settings.port);
            ((LogBuilder) ((LogBuilder) OtaServerConnector.logger.atInfo()).withSiteId(621)).log("[createObtainRouterInfoConnection] url=%s", url);
            Optional obtainConnection;
            try {
                // The thread tag marks this socket's traffic; the finally block clears it so later
                // traffic on this thread is not tagged.
                TrafficStats.setThreadStatsTag(10003);
                // network.openConnection sends the request over the connected Wi-Fi network
                // instead of the system default network.
                HttpURLConnection connection = (HttpURLConnection) network.openConnection(new URL(url));
                RequestHeaders.applyDeviceHeaders(connection, (Context) contextRef.get(), connector.deviceInfo);
                connection.setRequestProperty("ota-ssid", FactoryOtaWifiConfig.getInstance((Context) contextRef.get()).ssid);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-type", "application/x-protobuf");
                connection.setDoOutput(true);
                connector.uploadClientLog(connection);
                OtaServerConnector.logResponseHeaders(connection);
                obtainConnection = Optional.of(connection);
            } catch (NullPointerException | IOException ex) {
                ((LogBuilder) ((LogBuilder) ((LogBuilder) OtaServerConnector.logger.atSevere()).withCause(ex)).withSiteId(622))
                        .log("Fail to create obtain router info connection");
                // A NullPointerException or an IOException while opening ends as an empty
                // Optional, which becomes RESPONSE_OBTAIN_EXCEPTION below.
                obtainConnection = Optional.empty();
            } finally {
                TrafficStats.clearThreadStatsTag();
            }
            OtaStatus2 obtainStatus = null;
            if (obtainConnection.isEmpty()) {
                obtainStatus = OtaStatus2.RESPONSE_OBTAIN_EXCEPTION;
            } else {
                HttpURLConnection connection = (HttpURLConnection) obtainConnection.get();
                // obtainStatus stays null only while every step has succeeded; any status set here
                // skips the remaining checks.
                int responseCode = 0;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IOException ex) {
                    OtaStateTracker.reportError(String.format("[requestRouterInfo] fail: %s", Log.getStackTraceString(ex)));
                    obtainStatus = OtaStatus2.RESPONSE_OBTAIN_EXCEPTION;
                }
                if (obtainStatus == null) {
                    if (responseCode == 200) {
                        String routeConfig;
                        try (InputStream inputStream = connection.getInputStream()) {
                            // A read failure leaves the route config null, so RouteManager is
                            // skipped, but the ota-ssid and ota-host headers are still checked.
                            routeConfig = CharStreams.toString(new InputStreamReader(inputStream));
                        } catch (IOException ex) {
                            OtaStateTracker.reportError(String.format("[getRouteConfig] fail: %s", Log.getStackTraceString(ex)));
                            routeConfig = null;
                        }
                        aug taskLog = OtaStateTracker.logger;
                        ((LogBuilder) ((LogBuilder) taskLog.atInfo()).withSite(638)).log("Gets server's route config:%s", routeConfig);
                        if (!TextUtils.isEmpty(routeConfig)) {
                            new RouteManager(task.context).loadRouteConfigFromServer(routeConfig);
                        }
                        String ssidHeader = connection.getHeaderField("ota-ssid");
                        String hostHeader = connection.getHeaderField("ota-host");
                        // Both headers must be non-empty. For example, an ota-ssid header with an
                        // empty ota-host gives RESPONSE_OBTAIN_INVALID_ROUTER and saves nothing.
                        if (!Helpers.bothNonEmpty(ssidHeader, hostHeader)) {
                            ((LogBuilder) ((LogBuilder) taskLog.atInfo()).withSite(631))
                                    .log("[checkRouteInfo] SSID: %s host: %s are invalid", ssidHeader, hostHeader);
                            obtainStatus = OtaStatus2.RESPONSE_OBTAIN_INVALID_ROUTER;
                        } else {
                            RouteInfo info = RouteInfo.createInstance(ssidHeader, hostHeader);
                            // The route is saved before the SSID comparison, so it stays saved
                            // whether the SSID matches or a router switch is reported.
                            info.saveToPreference(task.context);
                            if (!TextUtils.equals(info.ssid, ssid)) {
                                ((LogBuilder) ((LogBuilder) taskLog.atInfo()).withSite(630))
                                        .log("[checkRouteInfo] SSID not matched, reconnection is required");
                                obtainStatus = OtaStatus2.RESPONSE_OBTAIN_SWITCH_ROUTER;
                            } else {
                                ((LogBuilder) ((LogBuilder) taskLog.atInfo()).withSite(629)).log("[checkRouteInfo] SSID matched, keep processing");
                                obtainStatus = OtaStatus2.RESPONSE_OBTAIN_VALID_ROUTER;
                            }
                        }
                    } else {
                        // A 403 is also passed to RejectionHandler, and every non-200 code, 403
                        // included, ends as RESPONSE_OBTAIN_NOT_ACCEPTABLE.
                        if (responseCode == 403) {
                            RejectionHandler.handle(connection, ResponseKind.REJECTED);
                        }
                        ((LogBuilder) ((LogBuilder) OtaStateTracker.logger.atSevere()).withSiteId(637))
                                .log("Rejected by server with code: %d, prepare to power off.", responseCode);
                        obtainStatus = OtaStatus2.RESPONSE_OBTAIN_NOT_ACCEPTABLE;
                    }
                }
            }
            // Only a valid router goes on to the download. Since the route is now saved, the next
            // call takes the saved-route path.
            if (!OtaStatus2.RESPONSE_OBTAIN_VALID_ROUTER.equals(obtainStatus)) {
                task.notifyListener(obtainStatus, null);
                return;
            }
        }
        ClientLogManager.logEvent(7);
        Optional downloadConnectionOpt;
        try {
            ServerConnector connector = task.connector;
            ((LogBuilder) ((LogBuilder) OtaServerConnector.logger.atInfo()).withSiteId(615)).log("Create download connection for OTA update");
            try {
                HttpURLConnection connection = ((OtaServerConnector) connector).openConnection(network);
                // Chunked streaming sends the uploaded request body in 2 MiB chunks without first
                // buffering all of it to learn its length.
                connection.setChunkedStreamingMode(2097152);
                // Resume from the bytes already stored in the temporary download file.
                long length = ((File) ((OtaPackageImpl) OtaUtils.getOtaFileHandler()).files.second).length();
                // Example: with 5 242 880 bytes already in the temporary file the header is
                // bytes=5242880-, and a missing file, whose length is 0, gives bytes=0-.
                connection.setRequestProperty("Range", String.format(Locale.ENGLISH, "bytes=%d-", length));
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-type", "application/x-protobuf");
                connection.setDoOutput(true);
                ((OtaServerConnector) connector).uploadClientLog(connection);
                OtaServerConnector.logResponseHeaders(connection);
                downloadConnectionOpt = Optional.of(connection);
            } catch (NullPointerException ex) {
                Helpers.logError("Fail to create download connection (NPE).", '\u0268', (LogBuilder) OtaServerConnector.logger.atSevere(), ex);
                downloadConnectionOpt = Optional.empty();
            } catch (IOException ex) {
                // Connection-level IOExceptions are rethrown so the outer catch reports
                // RESPONSE_DOWNLOAD_CONNECTION_EXCEPTION. Other IOExceptions and
                // NullPointerExceptions end as RESPONSE_DOWNLOAD_EXCEPTION.
                if (OtaConnectionException.isConnectionError(ex)) {
                    throw new OtaConnectionException(ex);
                }
                Helpers.logError("Fail to create download connection (IOException).", '\u0269', (LogBuilder) OtaServerConnector.logger.atSevere(), ex);
                downloadConnectionOpt = Optional.empty();
            }
        } catch (OtaConnectionException ex) {
            OtaStateTracker.reportError(String.format("Failed to create download connection (OtaConnectionException): %s",
                    Log.getStackTraceString(ex)));
            task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_CONNECTION_EXCEPTION, null);
            return;
        }
        if (downloadConnectionOpt.isEmpty()) {
            task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_EXCEPTION, null);
            return;
        }
        HttpURLConnection downloadConnection = (HttpURLConnection) downloadConnectionOpt.get();
        int responseCode;
        try {
            responseCode = downloadConnection.getResponseCode();
        } catch (IOException ex) {
            OtaStateTracker.reportError(String.format("requestDownloadOtaPackage fail: %s", Log.getStackTraceString(ex)));
            // The same connection-error test separates the two download exception statuses when
            // the response code cannot be read.
            if (OtaConnectionException.isConnectionError(ex)) {
                task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_CONNECTION_EXCEPTION, null);
                return;
            }
            task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_EXCEPTION, null);
            return;
        }
        // 200 and 206 fall through to the copy below; every other code reports its own status and
        // returns.
        if (responseCode != 200) {
            if (responseCode == 202) {
                ClientLogManager.logEvent(8);
                String queueTimeHeader = downloadConnection.getHeaderField("dev-queue-time");
                String wifiOffHeader = downloadConnection.getHeaderField("dev-wifi-off");
                aug taskLog = OtaStateTracker.logger;
                ((LogBuilder) ((LogBuilder) taskLog.atInfo()).withSite(632)).log("In queue time:%s", queueTimeHeader);
                // Missing queue headers default to OtaStateTracker.delay in milliseconds, and to
                // keeping Wi-Fi on.
                String inQueueTime = queueTimeHeader == null ? String.valueOf(OtaStateTracker.delay.toMillis()) : queueTimeHeader;
                ((LogBuilder) ((LogBuilder) taskLog.atInfo()).withSite(633)).log("Turn off WiFi:%s", wifiOffHeader);
                String turnOffWifi = wifiOffHeader == null ? "false" : wifiOffHeader;
                task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_IN_QUEUE, new InQueueInfo(inQueueTime, turnOffWifi));
                return;
            }
            if (responseCode != 206) {
                if (responseCode == 302) {
                    String ssidHeader = downloadConnection.getHeaderField("ota-ssid");
                    String hostHeader = downloadConnection.getHeaderField("ota-host");
                    // A redirect saves the new route only when both headers are non-empty;
                    // otherwise it is reported as an invalid router.
                    if (Helpers.bothNonEmpty(ssidHeader, hostHeader)) {
                        RouteInfo.createInstance(ssidHeader, hostHeader).saveToPreference(task.context);
                        task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_SWITCH_ROUTER, null);
                        return;
                    }
                    task.notifyListener(OtaStatus2.RESPONSE_INVALID_ROUTER, null);
                    return;
                }
                if (responseCode == 304) {
                    task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_ALREADY_THE_LATEST_ROM, null);
                    return;
                }
                if (responseCode == 403 || responseCode == 406) {
                    Supplier statusSupplier = task.supplier;
                    RejectionHandler.handle(downloadConnection, ResponseKind.REJECTED);
                    task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_NOT_ACCEPTABLE, null);
                    return;
                }
                task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_EXCEPTION, null);
                return;
            }
        }
        ClientLogManager.logEvent(12);
        OtaPackageImpl otaPackage = (OtaPackageImpl) task.routeHelper;
        boolean copied;
        try (InputStream inputStream = downloadConnection.getInputStream()) {
            // Only a 206 partial response appends to the temporary file. A 200 overwrites it from
            // the start, so the server's full body is never added after stale bytes.
            boolean append = downloadConnection.getResponseCode() == 206;
            try (FileOutputStream stream = new FileOutputStream((File) otaPackage.files.second, append)) {
                Instant start = Instant.now();
                Duration logInterval = OtaPackageImpl.timeout;
                // Starting one interval in the past makes the first chunk log progress at once;
                // after that it logs at most once per OtaPackageImpl.timeout.
                Instant lastLogged = start.minus(logInterval);
                byte[] buffer = new byte[2097152];
                long totalBytes = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    stream.write(buffer, 0, read);
                    totalBytes += read;
                    Instant now = Instant.now();
                    if (Duration.between(lastLogged, now).compareTo(logInterval) >= 0) {
                        Duration elapsed = Duration.between(start, now);
                        // Example: 10 240 000 bytes after 20 s logs 10000Kb in 20s (500.00Kbps),
                        // where the rate is whole kilobytes divided by whole seconds.
                        long kilobytes = totalBytes / 1024L;
                        ((LogBuilder) ((LogBuilder) OtaPackageImpl.logger.atInfo()).withSiteId(521))
                                .log("Downloaded %dKb in %ds (%3.2fKbps)", kilobytes, elapsed.toSeconds(),
                                (float) kilobytes / elapsed.toSeconds());
                        lastLogged = now;
                    }
                }
                // copied is true only when the stream reached its end without an exception.
                copied = true;
            } catch (Exception ex) {
                Helpers.logError("Fail to copy InputStream to file", '\u0202', (LogBuilder) OtaPackageImpl.logger.atWarning(), ex);
                // A failed copy does not delete the temporary file here; the method falls through
                // to RESPONSE_DOWNLOAD_FAILED at the end.
                copied = false;
            }
        } catch (Exception ex) {
            Helpers.logError("Fail to store to the OTA file", '\u020b', (LogBuilder) OtaPackageImpl.logger.atWarning(), ex);
            // A failure to open the response stream or the file reports RESPONSE_DOWNLOAD_FAILED
            // right away.
            task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_FAILED, null);
            return;
        }
        if (copied) {
            String expectedSha256 = downloadConnection.getHeaderField("SHA256");
            boolean checksumMatched = false;
            // A non-empty SHA256 header takes precedence; the MD5 header is read only when it is
            // absent or empty.
            if (!TextUtils.isEmpty(expectedSha256)) {
                ((LogBuilder) ((LogBuilder) OtaPackageImpl.logger.atInfo()).withSiteId(513))
                        .log("expectedCheckSumSha256 not empty, use sha256 checksum");
                checksumMatched = Sha256Util.verify(expectedSha256, (File) otaPackage.files.second);
            } else {
                CharSequence expectedMd5 = downloadConnection.getHeaderField("MD5");
                try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream((File) otaPackage.files.second))) {
                    HashingInputStream hashing = new HashingInputStream(Hashing.md5(), stream);
                    ByteStreams.exhaust(hashing);
                    CharSequence calculatedMd5 = hashing.hash().toString();
                    LoggerFactory packageLog = OtaPackageImpl.logger;
                    ((LogBuilder) ((LogBuilder) packageLog.atInfo()).withSite(509))
                            .log("calculatedMd5: %s, expected checkSum:%s", calculatedMd5, expectedMd5);
                    boolean md5Matched = false;
                    // A missing MD5 header counts as a mismatch, so the download is discarded.
                    if (!TextUtils.isEmpty(calculatedMd5) && expectedMd5 != null) {
                        // ASCII letters compare case-insensitively, any other character must match exactly.
                        md5Matched = Ascii.equalsIgnoreCase(calculatedMd5, expectedMd5);
                    }
                    if (md5Matched) {
                        ((LogBuilder) ((LogBuilder) packageLog.atInfo()).withSite(512)).log("md5 matched, keep processing!");
                        checksumMatched = true;
                    } else {
                        ((LogBuilder) ((LogBuilder) packageLog.atInfo()).withSite(510)).log("md5 not matched and ask retry");
                    }
                } catch (IOException ex) {
                    checksumMatched = false;
                    Helpers.logError("Fail to check checksum", '\u01ff', (LogBuilder) OtaPackageImpl.logger.atSevere(), ex);
                }
            }
            // Every checksum failure deletes the package before RESPONSE_DOWNLOAD_FAILED is
            // reported: a mismatch, a missing MD5 header, or an I/O error while hashing.
            if (!checksumMatched) {
                otaPackage.delete();
                task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_FAILED, null);
                return;
            }
            ValuePair files = otaPackage.files;
            File otaFile = (File) files.first;
            // Only a file that passed the checksum is renamed from the temporary path to the
            // formal one, and only a successful rename reports RESPONSE_DOWNLOAD_COMPLETE.
            if (((File) files.second).renameTo(otaFile)) {
                ((LogBuilder) ((LogBuilder) OtaPackageImpl.logger.atInfo()).withSiteId(515)).log("OTA image download complete");
                task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_COMPLETE, null);
                return;
            }
            LoggerFactory packageLog = OtaPackageImpl.logger;
            ((LogBuilder) ((LogBuilder) packageLog.atError()).withSite(516)).log("Failed to rename to formal OTA file!");
            // After a failed rename, any file already at the formal path is deleted so no old
            // package stays there.
            if (otaFile.exists()) {
                ((LogBuilder) ((LogBuilder) packageLog.atError()).withSite(517)).log("Remove the OTA package.zip.");
                otaFile.delete();
            }
        }
        // Reached after a failed copy or a failed rename.
        task.notifyListener(OtaStatus2.RESPONSE_DOWNLOAD_FAILED, null);
    }

    /**
     * Acts only while running. It cancels the Wi-Fi connect, the route task and the partition
     * update, then removes every pending handler message, including queued retries and the initial
     * dispatch. The callback is kept, and because running is false a later startWithCallback is
     * accepted.
     */
    @Override
    public void stop() {
        Logger logger = LOG;
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSite(559)).log("stopProcess");
        if (running) {
            running = false;
            wifiConnection.cancelConnect();
            routeConnector.cancelByUser();
            partitionUpdater.cleanup();
            // A null token removes all callbacks and messages on this handler, not only those
            // posted with one token.
            this.handler.removeCallbacksAndMessages(null);
            return;
        }
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSite(560)).log("Already stopped running");
    }

    /**
     * Starts the network phase of a run. It records the first-payload state and adds the
     * fuel-gauge versions to the shared client-log builder. It then resets the status and connects
     * Wi-Fi, passing this runner as the listener.
     */
    public final void reportFuelGaugeVersions() {
        ClientLogManager.logEvent(4);
        statsLogger.onFirstPayloadUpdating();
        Context context = this.context;
        if (!FuelGaugeLogger.isNotPhone(context)) {
            Optional savedVersion = Optional.ofNullable(context.getSharedPreferences("factoryota_prefs", 0).getString("initial_fg_model_version", null));
            // Empty when onStateChanged never saved an initial version, or when an earlier call
            // here already removed it; in that case nothing is added to the client log.
            if (savedVersion.isEmpty()) {
                ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atError()).withSite(777)).log("Initial FG version not found in SharedPreferences.");
            } else {
                String initialVersion = (String) savedVersion.get();
                String finalVersion = SystemProperties.get("persist.vendor.battery.fg_model_version", "not_support_fg_version");
                // A final reading of the unsupported marker is logged but still stored as the
                // final value.
                if (finalVersion.equals("not_support_fg_version")) {
                    ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atError()).withSite(776)).log("FG version not supported on this device for final read.");
                }

                // Builds a SystemInfo with the initial version as label and the final version as
                // value, calling ensureMutable before each field write.
                MessageBuilder builder = SystemInfo.DEFAULT_INSTANCE.newBuilderForType();
                builder.ensureMutable();
                SystemInfo fuelGaugeInfo = (SystemInfo) builder.instance();
                fuelGaugeInfo.label_ = initialVersion;

                builder.ensureMutable();
                fuelGaugeInfo = (SystemInfo) builder.instance();
                // getClass works as a null check, throwing NullPointerException before a null
                // could be stored in the message.
                finalVersion.getClass(); 
                fuelGaugeInfo.value_ = finalVersion;

                SystemInfo newFuelGaugeInfo = (SystemInfo) builder.build();


                // The SystemInfo is written into the instance of the shared CLIENT_LOG_BUILDER,
                // not a new message.
                MessageBuilder logBuilder = ClientLogManager.CLIENT_LOG_BUILDER;
                logBuilder.ensureMutable();
                ClientLog clientLogPayload = (ClientLog) logBuilder.instance();
                ClientLog defaultInstance = ClientLog.DEFAULT_INSTANCE;
                newFuelGaugeInfo.getClass();
                clientLogPayload.systemInfo_ = newFuelGaugeInfo;
                clientLogPayload.bitField0_ |= 4;

                ((LogBuilder) ((LogBuilder) ClientLogManager.LOGGER.atInfo()).withSiteId(695)).log("Set FuelGaugeInfo: initial=%s, final=%s", initialVersion, finalVersion);
                ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atInfo()).withSite(774)).log("Added FuelGaugeInfo to ClientLog: initial=%s, final=%s", initialVersion, finalVersion);
                // commit writes synchronously, so the key is gone before Wi-Fi connects, and a
                // later call finds no version until the update path saves a new one.
                context.getSharedPreferences("factoryota_prefs", 0).edit().remove("initial_fg_model_version").commit();
                ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atInfo()).withSite(775)).log("Cleared initial FG version from SharedPreferences.");
            }
        } else {
            ((LogBuilder) ((LogBuilder) FuelGaugeLogger.LOG.atInfo()).withSite(778)).log("Not a phone, skipping FG version logging.");
        }
        // The reset and the connect run on both the phone and the non-phone paths.
        this.config.reset();
        this.wifiConnection.connect(this);
    }

}
