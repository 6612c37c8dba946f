/*
 * Reports OTA flow progress and failures as stored states: start markers, failures with details,
 * and typed outcome events.
 */
package unnamed;

import java.util.Optional;

public interface StateReporter {
    public void startConfigApp();

    public void startAppProcess();

    public void startInstallApps();

    public void onConfigureFailed(Optional details);

    public void updateDownloadState(DownloadFailureReason reason);

    public void onInstallFailed(Optional details);

    public void updateObtainConfigState(ObtainConfigStatus status);

    public void updateReportConfiguredAppResult(ReportConfigEvent event);

    public void updateReportInstalledAppResult(ReportInstalledEvent event);

    public void updateWifiStateInDownloadFlow(WifiConnectError error);

    public void updateReportWifiState(WifiConnectError error);

    /**
     * Must come before updateReportConfiguredAppResult and updateReportWifiState, which throw
     * while no type is set.
     */
    public void setReportType(int reportType);
}
