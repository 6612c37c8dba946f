/*
 * Carries one of many deferred actions in a single Runnable type, chosen by an integer id and
 * applied to the target given at construction. Each id casts target to one specific type, so a
 * mismatched id and target fails in run() with ClassCastException. Callers post these tasks on
 * Android handlers, so each action runs later on that handler's thread, not inside the callback
 * that created it. Ids 0 to 19 have explicit cases; every other id falls to the default branch,
 * which expects a CskuDownloader.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Network;

import java.io.File;

public final class ControllerTask implements Runnable {
    /**
     * Fixed at construction; each value selects exactly one branch of run().
     */
    private final int id;
    public final Object target;

    public ControllerTask(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.id;
        // Used only by case 15, where it holds the MAC randomization result.
        boolean enabled = false;
        switch (i) {
            // Starts or re-sends the file download over the connected network with a request built
            // by the controller's ReportBuilder. The controller itself receives the download
            // callbacks.
            case 0:
                ClientLogManager.logEvent(9);
                Object downloadTarget = this.target;
                DownloadController downloadController = (DownloadController) downloadTarget;
                downloadController.fileController.download(downloadController.connectedInfo.network, downloadController.state.buildSystemReport(), (DownloadListener) downloadTarget);
                return;
            // Restarts the whole flow from the Wi-Fi connection step.
            case 1:
                ((DownloadController) this.target).startDownload();
                return;
            // Asks the config obtainer for the client config over the current connection, with the
            // controller as listener.
            case 2:
                ((LogApi) ((LogApi) DownloadController.LOG.atInfo()).withLogSite(19)).log("start obtaining config");
                ClientLogManager.logEvent(6);
                Object obtainTarget = this.target;
                DownloadController downloadController2 = (DownloadController) obtainTarget;
                downloadController2.networkController.obtainConfig(downloadController2.connectedInfo, (ConfigObtainListener) obtainTarget);
                return;
            case 3:
                Object installerTarget = this.target;
                // The timeout failure is reported while holding the installer's lock, so it cannot
                // interleave with other code synchronized on that lock. It reports TIMEOUT_STATUS
                // with the package name read from the current apk file.
                synchronized (((ApkInstaller) installerTarget).lock) {
                    InstallStatus installStatus = InstallStatus.TIMEOUT_STATUS;
                    File file = ((ApkInstaller) installerTarget).apkFile;
                    ((ApkInstaller) installerTarget).notifyFailure(installStatus, ((ApkInstaller) installerTarget).getPackageName(file), "The installation is over 2 minutes.");
                }
                return;
            case 4:
                InstallingExecutorImpl installingExecutorImpl = (InstallingExecutorImpl) this.target;
                // Takes the next apk path from the executor and installs it with the executor
                // passed as the install target.
                File nextApkToInstall = installingExecutorImpl.apkPaths.get();
                ((LogApi) ((LogApi) InstallingExecutorImpl.logger.atInfo()).withLogSite(52)).log("Installing apk: %s.", nextApkToInstall.getName());
                installingExecutorImpl.installer.install(nextApkToInstall, installingExecutorImpl);
                return;
            // Sends the report request over the connected network with the reporter as listener.
            // Case 6 differs only by also passing the stored ssid.
            case 5:
                ClientLogManager.logEvent(26);
                Object reporterTarget = this.target;
                ReporterImpl reporterImpl = (ReporterImpl) reporterTarget;
                reporterImpl.timer.reportInstalledResult(reporterImpl.connectedInfo.network, reporterImpl.requestHolder.createResult(), (ReportListener) reporterTarget);
                return;
            case 6:
                ClientLogManager.logEvent(27);
                Object queuedReporterTarget = this.target;
                ReporterImpl reporterImpl2 = (ReporterImpl) queuedReporterTarget;
                ResultReporter reportTimer = reporterImpl2.timer;
                Network network = reporterImpl2.connectedInfo.network;
                ReportRequestHolder requestHolder = reporterImpl2.requestHolder;
                String ssid = reporterImpl2.ssid;
                reportTimer.reportConfigResult(network, requestHolder.createResult(), ssid, (ReportListener) queuedReporterTarget);
                return;
            case 7:
                ((ReporterImpl) this.target).startMonitoring();
                return;
            case 8:
                // Cases 8 to 14 each hand controller state to a collaborator, passing the
                // controller itself as listener.
                OtaInstallController otaInstallController = (OtaInstallController) this.target;
                otaInstallController.wifiPolicy.reportConfig(otaInstallController.packageConfig, otaInstallController);
                return;
            case 9:
                OtaInstallController otaInstallController2 = (OtaInstallController) this.target;
                otaInstallController2.wifiPolicy.reportInstalled(otaInstallController2);
                return;
            case 10:
                Object controllerTarget = this.target;
                OtaInstallController otaInstallController7 = (OtaInstallController) controllerTarget;
                otaInstallController7.routerCleaner.start((InstallCallback) controllerTarget);
                return;
            case 11:
                OtaInstallController otaInstallController3 = (OtaInstallController) this.target;
                otaInstallController3.routerRestorer.apply(otaInstallController3.clientConfig, otaInstallController3);
                return;
            case 12:
                OtaInstallController otaInstallController4 = (OtaInstallController) this.target;
                String errorMessage = otaInstallController4.errorMessage;
                otaInstallController4.wifiPolicy.reportConfigUrl(errorMessage, otaInstallController4);
                return;
            // Reads installConfig, which ConfigListener.onConfigFinished() sets before posting
            // this task.
            case 13:
                OtaInstallController otaInstallController5 = (OtaInstallController) this.target;
                FlagStringMessage flagStringMessage = otaInstallController5.installConfig;
                otaInstallController5.wifiPolicy.reportConfigResult(flagStringMessage, otaInstallController5);
                return;
            case 14:
                OtaInstallController otaInstallController6 = (OtaInstallController) this.target;
                ExtractionConfig extractionConfig = otaInstallController6.clientConfig.header;
                // A missing header falls back to the default ExtractionConfig, so install() never
                // receives null from this case.
                if (extractionConfig == null) {
                    extractionConfig = ExtractionConfig.DEFAULT_INSTANCE;
                }
                otaInstallController6.wifiRestorer.install(extractionConfig, otaInstallController6.installationFile, otaInstallController6);
                return;
            case 15:
                DeviceSettings deviceSettings = (DeviceSettings) this.target;
                // Loads the two persisted settings. A value counts as enabled only when it equals
                // 1. An absent key reads as 0 and so counts as disabled.
                SharedPreferences sharedPreferences = deviceSettings.context.getSharedPreferences("mrac_settings", 0);
                int developerOptions = sharedPreferences.getInt("developer_options", 0);
                int macRandomization = sharedPreferences.getInt("non_persistent_mac_randomization", 0);
                deviceSettings.setDeveloperOptionsEnabled(developerOptions == 1);
                if (macRandomization == 1) {
                    enabled = true;
                }
                deviceSettings.setMacRandomizationEnabled(enabled);
                return;
            case 16:
                DeviceSettings deviceSettings2 = (DeviceSettings) this.target;
                // Writes the current flags back as 1 or 0 under the same keys case 15 reads.
                // SharedPreferences.Editor.apply() commits asynchronously.
                SharedPreferences.Editor edit = deviceSettings2.context.getSharedPreferences("mrac_settings", 0).edit();
                int developerOptionsValue = deviceSettings2.isDeveloperOptionsEnabled() ? 1 : 0;
                int macRandomizationValue = deviceSettings2.isMacRandomizationEnabled() ? 1 : 0;
                edit.putInt("developer_options", developerOptionsValue);
                edit.putInt("non_persistent_mac_randomization", macRandomizationValue);
                edit.apply();
                ((LogApi) ((LogApi) DeviceSettings.LOGGER.atInfo()).withLogSite(117)).log("Commit settings for MacRandomizationController. Developer options=%b, non-persistent wifi MAC randomization=%b.", developerOptionsValue != 0, macRandomizationValue != 0);
                return;
            case 17:
                WifiConnectorImpl wifiConnectorImpl = (WifiConnectorImpl) this.target;
                // The id is stored before the check, so networkId holds -1 even when this case
                // throws.
                int networkId = wifiConnectorImpl.wifiController.addNetwork(wifiConnectorImpl.configuration);
                wifiConnectorImpl.networkId = networkId;
                if (networkId == -1) {
                    throw new IllegalStateException("Invalid net ID!");
                }
                return;
            case 18:
                WifiConnectorImpl wifiConnectorImpl2 = (WifiConnectorImpl) this.target;
                // Also stored before the check. Any state other than 3 throws, as the exception
                // message requires the enabled state.
                int wifiState = wifiConnectorImpl2.wifiController.getWifiState();
                wifiConnectorImpl2.wifiState = wifiState;
                if (wifiState != 3) {
                    throw new IllegalStateException("Wifi state is not WIFI_STATE_ENABLED");
                }
                return;
            case 19:
                ((LogBuilder) ((LogBuilder) CskuManager.LOGGER.atInfo()).withSiteId(144)).log("Start CSKU update process.");
                // Starts the CSKU downloader with the manager as its InstallCallback.
                Object cskuTarget = this.target;
                ((CskuManager) cskuTarget).downloader.start((InstallCallback) cskuTarget);
                return;
            default:
                ((LogBuilder) CskuDownloader.LOGGER.atInfo().withSiteId(149)).log("start obtaining config");
                ClientLogManager.logEvent(6);
                Object downloaderTarget = this.target;
                CskuDownloader cskuDownloader = (CskuDownloader) downloaderTarget;
                ConnectedInfo connectedInfo = cskuDownloader.connectionInfo;
                // Without connection info the task ends silently, with no config request.
                if (connectedInfo != null) {
                    cskuDownloader.configObtainer.obtainConfig(connectedInfo, (ConfigObtainListener) downloaderTarget);
                    return;
                }
                return;
        }
    }
}
