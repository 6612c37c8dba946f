/*
 * Receives CSKU flow events: download lifecycle, report results, config and Wi-Fi failures, and
 * the preparation and outcome of system-property writes.
 */
package unnamed;

public interface CskuEventLogger {
    void prepareSystemWrite();

    void recordDownloadCancel();

    void recordDownloadComplete();

    void recordDownloadStart();

    void recordReportResult(ReportErrorType reportResult);

    void recordConfigFailure(ObtainConfigFailure failureType);

    void recordWifiEvent(WifiConnectFailure wifiEvent);

    void recordWifiFinish(WifiConnectFailure wifiEvent);

    void recordWriteFailure();

    void recordWriteSuccess();
}
