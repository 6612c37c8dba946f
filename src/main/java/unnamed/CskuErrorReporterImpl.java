/*
 * Runs one CSKU error report. startReporting records the message and manager and connects through
 * the package downloader, and results come back through onSucceeded, onFailed and onReportResult.
 * Failures the classifier accepts re-post work on the handler after a randomized delay. Other
 * endings go through finishReport, which clears the reporting flag and hands control back through
 * the manager's scheduleRetry. The reporting flag gates start, stop and finish, so a run must be
 * started before it can be stopped or finished.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

import java.time.Duration;
import java.util.Optional;

import javax.inject.Inject;

public class CskuErrorReporterImpl implements CskuErrorReporter, DownloadCallback3, ReportResultCallback2 {
    private final Context context;
    private static final Logger logger = Logger.getLogger("xq");
    private static final Duration retryDelay = Duration.ofSeconds(3);
    private final Handler handler;
    private final DeviceStatus batteryMonitor;
    private final PackageDownloader wifiConnector;
    public final ConfigReporter2 reportTask;
    private final NetworkStateChecker errorResolver;
    /**
     * True from startReporting until finishReport or stopReporting; while it is true, manager is
     * non-null, which finishReport relies on.
     */
    private boolean reporting = false;
    public String errorMessage = null;
    private CskuManagerImpl manager = null;
    public ConnectedInfo connectedInfo = null;
    public final CskuEventLogger eventLogger;

    @Inject
    public CskuErrorReporterImpl(Context context, Handler handler, DeviceStatus batteryMonitor, PackageDownloader wifiConnector, ConfigReporter2 reportTask, NetworkStateChecker errorResolver, CskuEventLogger eventLogger) {
        this.context = context;
        this.handler = handler;
        this.batteryMonitor = batteryMonitor;
        this.wifiConnector = wifiConnector;
        this.reportTask = reportTask;
        this.errorResolver = errorResolver;
        this.eventLogger = eventLogger;
    }

    private void finishReport() {
        // The guard makes a second finish in the same run a no-op, so scheduleRetry runs at most
        // once per start.
        if (this.reporting) {
            this.reporting = false;
            CskuManagerImpl cskuManager = this.manager;
            // The outcome is fixed here, so the switch below takes the ordinal 1 branch and logs
            // the network-exception message.
            ReportOutcome reportOutcomeEnum = ReportOutcome.REPORT_CSKU_ERROR_NETWORK_EXCEPTION;
            CskuManagerImpl.logger.atInfo().atLine(135).logFormat("Report CSKU error finish. outcome: %s", reportOutcomeEnum);
            switch (reportOutcomeEnum.ordinal()) {
                case 0:
                    CskuManagerImpl.logger.atInfo().atLine(136).log("Report CSKU error success.");
                    break;
                case 1:
                    CskuManagerImpl.logger.atInfo().atLine(137).log("Report CSKU error failed with network exception.");
                    break;
                case 2:
                    CskuManagerImpl.logger.atInfo().atLine(138).log("Report CSKU error with error cancelled.");
                    break;
            }
            cskuManager.scheduleRetry();
        }
    }

    private void handleError(DownloadState cskuTestErrorState) {
        // Only classification 1 retries after a delay; everything else ends the report
        if (this.errorResolver.classify(cskuTestErrorState) - 1 != 0) {
            finishReport();
            return;
        } else {
            // Re-posts task 5 after retryDelay as adjusted by DeviceUtils.randomizeDelay;
            // stopReporting's removeCallbacksAndMessages drops it if the run stops first.
            this.handler.postDelayed(new TaskRunnable2(this, 5), DeviceUtils.randomizeDelay(retryDelay).toMillis());
            return;
        }
    }

    @Override
    public final void stopReporting() {
        if (!this.reporting) {
            throw new WifiStateException("It's not reporting.");
        }
        logger.atInfo().atLine(160).log("Stop reporting");
        // Clears pending delayed retries and posted follow-ups before cancelling the active
        // download or report, so none of them fires after the run has stopped.
        this.handler.removeCallbacksAndMessages(null);
        PackageDownloader wifiConnector = this.wifiConnector;
        if (wifiConnector.isDownloading()) {
            wifiConnector.cancel();
        }
        ConfigReporter2 cskuErrorReportSender = this.reportTask;
        if (cskuErrorReportSender.isReporting()) {
            cskuErrorReportSender.cancelReport();
        }
        this.reporting = false;
    }

    @Override
    public final boolean isReporting() {
        return this.reporting;
    }

    @Override
    public final void startReporting(String errorMessage, CskuManagerImpl cskuManager) {
        if (this.reporting) {
            throw new WifiStateException("It's already reporting.");
        }
        this.errorMessage = errorMessage;
        this.manager = cskuManager;
        this.reporting = true;
        logger.atInfo().atLine(157).log("Start reporting errors in CSKU mode.");
        connectWifi();
    }

    @Override
    public final void onReportResult(ReportErrorType errorType) {
        this.eventLogger.recordReportResult(errorType);
        // Ordinal 0 finishes the run, and ordinal 1 goes through the retry classification as an
        // uncompleted download. Any other result is only logged and leaves the run open.
        switch (errorType.ordinal()) {
            case 0:
                finishReport();
                return;
            case 1:
                handleError(DownloadState.DOWNLOAD_UNCOMPLETED);
                return;
            default:
                return;
        }
    }

    public final void connectWifi() {
        ClientLog.logEvent(4);
        this.batteryMonitor.loadBatteryStatus();
        // Passes this object as the callback, so the result arrives in onSucceeded or onFailed.
        this.wifiConnector.download(this);
    }

    @Override
    public final void onSucceeded(ConnectedInfo connectedInfo) {
        this.connectedInfo = connectedInfo;
        logger.atInfo().atLine(158).logFormat("connectedInfo: %s", connectedInfo);
        // The follow-up step runs as task 6 on the handler rather than inside the callback.
        this.handler.post(new TaskRunnable2(this, 6));
    }

    @Override
    public final void onFailed(WifiConnectFailure wifiEvent) {
        logger.atInfo().atLine(159).logFormat("WiFi finish type: %s", wifiEvent);
        this.eventLogger.recordWifiEvent(wifiEvent);
        // The reset happens for every failure kind, before the branch on that kind.
        this.wifiConnector.reset();
        switch (wifiEvent.ordinal()) {
            case 0:
                break;
            case 1:
                ClientLog.logEvent(5);
                Context context = this.context;
                RouteInfo currentLink = RouteUtils.getCurrentRouteInfo(context);
                RouteInfo nextLink = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
                RouteInfo.clearSavedRouteInfo(context);
                // With the same SSID, nothing is saved, because the saved route info was just
                // cleared. With a different SSID, the next route is saved as the preference and
                // the switch is logged, e.g. "switch router from a/h1 to b/h2".
                if (currentLink.ssid.equals(nextLink.ssid)) {
                    logger.atInfo().atLine(162).logFormat("Go through obtainConfig again with router: %s", currentLink.ssid);
                } else {
                    nextLink.saveToPreference(context);
                    String format = String.format("switch router from %s/%s to %s/%s", currentLink.ssid, currentLink.host, nextLink.ssid, nextLink.host);
                    logger.atInfo().atLine(161).logFormat("%s", format);
                    ClientLog.logMessage(Optional.of(format));
                }
                // Wi-Fi unavailability is then passed to the classifier, which decides between a
                // delayed retry and finishing.
                handleError(DownloadState.WIFI_UNAVAILABLE);
                return;
            default:
                return;
        }
        // Only ordinal 0 reaches here; ordinal 1 returns after handleError, and other kinds return
        // without ending the run.
        finishReport();
    }
}
