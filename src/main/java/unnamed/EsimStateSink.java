/*
 * Declares parameterless callbacks, one per provisioning step, result or error code, and four
 * update methods that pass an ObtainConfigStatus or WifiConnectError into the download,
 * error-report or report flow.
 */
package unnamed;

/** Receives the eSIM provisioning states and error codes that are written to the state property. */
public interface EsimStateSink {
    void onAlreadyProvisioned();

    void onRdmNotInstalled();

    void onRdmcoreResponseFail();

    void onRdmcoreResponseSuccess();

    void onErrorCode9();

    void onErrorCode10();

    void onReportingNetworkException();

    void onReportingSuccess();

    void onStartProvisioning();

    void onSendActivationCodeToRdmcore();

    void onErrorCode3();

    void onStartReportingResult();

    /**
     * These four are the only methods that carry a value.
     */
    void updateObtainConfigStateInDownloadFlow(ObtainConfigStatus obtainConfigState);

    void updateWifiStateInDownloadFlow(WifiConnectError wifiState);

    void updateWifiStateInErrorReportFlow(WifiConnectError wifiState);

    void updateWifiStateInReportFlow(WifiConnectError wifiState);
}
