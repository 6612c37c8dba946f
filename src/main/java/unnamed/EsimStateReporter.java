/*
 * Translates eSIM provisioning events into OtaStateStore entries. Most events set a main state
 * code, while a few set a numeric error state instead. The update methods map an enum by ordinal,
 * so the mapping follows the declaration order of ObtainConfigStatus and WifiConnectError.
 * Reordering those enums changes which state is written. Ordinals without a mapping are logged as
 * warnings and write nothing.
 */
package unnamed;

import javax.inject.Inject;

public final class EsimStateReporter implements EsimStateSink {
    private static final LoggerFactory LOGGER = LoggerFactory.getLogger("aei");
    /**
     * Sole destination of every state written here.
     */
    private final OtaStateStore stateService;

    @Override
    public final void onAlreadyProvisioned() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_ALREADY_PROVISIONED);
    }

    @Override
    public final void onRdmNotInstalled() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_RDM_NOT_INSTALLED);
    }

    @Override
    public final void onRdmcoreResponseFail() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_RDMCORE_RESPONSE_FAIL);
    }

    @Override
    public final void onRdmcoreResponseSuccess() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_RDMCORE_RESPONSE_SUCCESS);
    }

    @Override
    public final void onErrorCode9() {
        this.stateService.setErrorState(9);
    }

    @Override
    public final void onErrorCode10() {
        // Error codes are written as bare numbers. ReportResultLambda calls onErrorCode10 when the
        // report was delivered but the eSIM result was not a success.
        this.stateService.setErrorState(10);
    }

    @Override
    public final void onReportingNetworkException() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_REPORTING_RESULT_NETWORK_EXCEPTION);
    }

    @Override
    public final void onReportingSuccess() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_REPORTING_RESULT_SUCCESS);
    }

    @Override
    public final void onStartProvisioning() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_START_PROVISIONING);
    }

    @Override
    public final void onSendActivationCodeToRdmcore() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_SEND_ACTIVATION_CODE_TO_RDMCORE);
    }

    @Override
    public final void onErrorCode3() {
        this.stateService.setErrorState(3);
    }

    @Override
    public final void onStartReportingResult() {
        OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_START_REPORTING_RESULT);
    }

    @Override
    public final void updateObtainConfigStateInDownloadFlow(ObtainConfigStatus obtainConfigState) {
        // Ordinal 1 records a rejection and ordinal 2 an invalid route. Every other value,
        // including ordinal 0, is only logged.
        int ordinal = obtainConfigState.ordinal();
        if (ordinal == 1) {
            OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_OBTAIN_ROUTE_INFO_REJECT);
        } else if (ordinal != 2) {
            ((LogBuilder) LOGGER.atWarning().withId(290)).log("%s does not support dumping into the persist property in [updateObtainConfigStateInDownloadFlow] method.", obtainConfigState);
        } else {
            OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_OBTAIN_ROUTE_INFO_INVALID);
        }
    }

    @Override
    public final void updateWifiStateInDownloadFlow(WifiConnectError wifiState) {
        // Ordinal 0 maps to Wi-Fi connection failure and ordinal 1 to HTTP connection failure. The
        // other two Wi-Fi methods reuse this split.
        int ordinal = wifiState.ordinal();
        if (ordinal == 0) {
            OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_WIFI_CONNECTION_FAILED);
        } else if (ordinal != 1) {
            ((LogBuilder) LOGGER.atWarning().withId(291)).log("%s does not support dumping into the persist property in [updateWifiStateInDownloadFlow] method.", wifiState);
        } else {
            OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_PROVISIONING_HTTP_CONNECTION_FAILED);
        }
    }

    @Override
    public final void updateWifiStateInErrorReportFlow(WifiConnectError wifiState) {
        // Same ordinal split as updateWifiStateInDownloadFlow, but written as error states 4 and 5
        // instead of main state codes.
        int ordinal = wifiState.ordinal();
        if (ordinal == 0) {
            this.stateService.setErrorState(4);
        } else if (ordinal != 1) {
            ((LogBuilder) LOGGER.atWarning().withId(292)).log("%s does not support dumping into the persist property in [updateWifiStateInErrorReportFlow] method.", wifiState);
        } else {
            this.stateService.setErrorState(5);
        }
    }

    @Inject
    public EsimStateReporter(OtaStateStore provisioningSink) {
        this.stateService = provisioningSink;
    }

    @Override
    public final void updateWifiStateInReportFlow(WifiConnectError wifiState) {
        // Same ordinals again, mapped to reporting-phase codes rather than provisioning-phase
        // ones.
        int ordinal = wifiState.ordinal();
        if (ordinal == 0) {
            OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_REPORTING_WIFI_CONNECTION_FAILED);
        } else if (ordinal != 1) {
            ((LogBuilder) LOGGER.atWarning().withId(293)).log("%s does not support dumping into the persist property in [updateWifiStateInReportFlow] method.", wifiState);
        } else {
            OtaStateStore.setMainState(this.stateService, MainStateCode.ESIM_REPORTING_HTTP_CONNECTION_FAILED);
        }
    }
}
