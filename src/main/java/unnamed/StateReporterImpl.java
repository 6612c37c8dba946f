/*
 * Turns each reporting call from the OTA flow into one OtaStateStore update, either a named main
 * state or a numbered error state. The only state kept here is reportType. setReportType stores it
 * and reports the matching start state, and updateReportConfiguredAppResult and
 * updateReportWifiState read it to pick which set of states applies, so setReportType must be
 * called first. Failure methods that take details forward them with the main state; the others use
 * the two-argument static setMainState.
 */
package unnamed;

import java.util.Optional;

import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

/**
 * Maps flow events onto main states or numeric error states of OtaStateStore. Every
 * switch works on enum ordinals, so reordering the constants of DownloadFailureReason,
 * ObtainConfigStatus, ReportConfigEvent, ReportInstalledEvent or WifiConnectError silently changes
 * which state is set. Values without a mapping are only logged.
 */
public final class StateReporterImpl implements StateReporter {
    private static final aug LOG = aug.i("aat");
    /**
     * Receives every state change; nothing here reads back from it.
     */
    private final OtaStateStore stateMachine;
    /**
     * 0 means unset. Going by the switches below, 1 selects numbered error states, 2
     * installation-result states and 3 configuration-result states; other values are handled
     * differently by each method.
     */
    private int reportType;

    @Inject
    public StateReporterImpl(OtaStateStore factoryOtaStateService) {
        this.stateMachine = factoryOtaStateService;
    }

    @Override
    public final void startConfigApp() {
        OtaStateStore.setMainState(this.stateMachine, MainStateCode.START_TO_CONFIG_APP);
    }

    @Override
    public final void startAppProcess() {
        OtaStateStore.setMainState(this.stateMachine, MainStateCode.START_TO_APP_PROCESS);
    }

    @Override
    public final void startInstallApps() {
        OtaStateStore.setMainState(this.stateMachine, MainStateCode.START_TO_INSTALL_APPS);
    }

    @Override
    public final void onConfigureFailed(Optional optional) {
        // The optional details are passed on unchanged with the failure state.
        this.stateMachine.setMainState(MainStateCode.FAILED_TO_CONFIGURE_APP, optional);
    }

    @Override
    public final void updateDownloadState(DownloadFailureReason downloadFailureReason) {
        // Ordinals 0, 1, 2, 5 and 6 map to states; 3, 4 and anything higher are only logged.
        switch (downloadFailureReason.ordinal()) {
            case 6: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_DOWNLOAD_DUE_TO_NETWORK_EXCEPTION_IN_APP_PROCESS);
                break;
            }
            case 5: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.SERVER_REJECT_IN_APP_PROCESS);
                break;
            }
            case 2: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.CHECKSUM_FAILED_TO_DUMP_APP_PACKAGE_IN_APP_PROCESS);
                break;
            }
            case 1: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_DUMP_APP_PACKAGE_IN_APP_PROCESS);
                break;
            }
            case 0: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.SERVER_RESPONSE_UP_TO_DATE_IN_APP_PROCESS);
                break;
            }
            default: {
                ((auf)LOG.e().H(64)).q("%s does not support dumping into the persist property in [updateDownloadStateInDownloadFlow] method.", downloadFailureReason);
            }
        }
    }

    @Override
    public final void onInstallFailed(Optional optional) {
        this.stateMachine.setMainState(MainStateCode.FAILED_TO_INSTALL_APPS, optional);
    }

    @Override
    public final void updateObtainConfigState(ObtainConfigStatus obtainConfigStatus) {
        // Only ordinals 1 and 2 are stored; ordinal 0 and any higher value reach the log only.
        switch (obtainConfigStatus.ordinal()) {
            case 2: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_INVALID_ROUTE_INFO_IN_APP_PROCESS);
                break;
            }
            case 1: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_OBTAIN_ROUTE_INFO_FAILED_DUE_TO_SERVER_REJECTION_IN_APP_PROCESS);
                break;
            }
            default: {
                ((auf)LOG.e().H(67)).q("%s does not support dumping into the persist property in [updateObtainConfigStateInDownloadFlow] method.", obtainConfigStatus);
            }
        }
    }

    @Override
    public final void updateReportConfiguredAppResult(ReportConfigEvent reportConfigEvent) {
        int type = this.reportType;
        // The report type stays 0 until setReportType has been called.
        if (type == 0) {
            // This Kotlin intrinsic throws UninitializedPropertyAccessException naming
            // reportToServerType, so normally the method ends here.
            Intrinsics.throwUninitializedPropertyAccessException("reportToServerType");
            type = 0;
        }
        if (type == 0) {
            // If throwUninitializedPropertyAccessException returns, this raises a NullPointerException, so calling before
            // setReportType always fails.
            throw null;
        }
        // Uses type - 1: type 3 gives case 2 and configuration-result states, and type 1 gives
        // case 0 and error states. Type 2 or any value above 3 is only logged; for example type 2
        // becomes 1, matches no case and logs the event.
        switch (type - 1) {
            case 2: {
                switch (reportConfigEvent.ordinal()) {
                    case 1: {
                        OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_REPORT_CONFIGURATION_RESULT);
                        break;
                    }
                    case 0: {
                        OtaStateStore.setMainState(this.stateMachine, MainStateCode.SUCCESSFUL_TO_REPORT_CONFIGURATION_RESULT);
                        break;
                    }
                    default: {
                        ((auf)LOG.e().H(68)).q("%s does not support dumping into the persist property in [updateReportConfigResultState] method.", reportConfigEvent);
                        break;
                    }
                }
                break;
            }
            case 0: {
                switch (reportConfigEvent.ordinal()) {
                    case 1: {
                        // Ordinal 1 sets error state 9 and ordinal 0 sets 10, matching the failed
                        // and successful main states of the type 3 branch.
                        this.stateMachine.setErrorState(9);
                        break;
                    }
                    case 0: {
                        this.stateMachine.setErrorState(10);
                        break;
                    }
                    default: {
                        ((auf)LOG.e().H(65)).q("%s does not support dumping into the persist property in [updateErrorReportResultState] method.", reportConfigEvent);
                        break;
                    }
                }
                break;
            }
            default: {
                ((auf)LOG.e().H(69)).q("%s does not support dumping into the persist property in [updateReportConfiguredAppResult] method.", reportConfigEvent);
            }
        }
    }

    @Override
    public final void updateReportInstalledAppResult(ReportInstalledEvent reportInstalledEvent) {
        // Only ordinals 1 and 2 are stored; ordinal 0 and higher ordinals are only logged.
        switch (reportInstalledEvent.ordinal()) {
            case 2: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_REPORT_INSTALLATION_RESULT_DUE_TO_NETWORK_EXCEPTION);
                break;
            }
            case 1: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.RESPONSE_APP_VERSION_NOT_MATCH);
                break;
            }
            default: {
                ((auf)LOG.e().H(71)).q("%s does not support dumping into the persist property in [updateReportInstalledAppResult] method.", reportInstalledEvent);
            }
        }
    }

    @Override
    public final void updateWifiStateInDownloadFlow(WifiConnectError wifiConnectError) {
        // Ordinal 1 maps to the HTTP failure state and ordinal 0 to the Wi-Fi failure state;
        // updateReportWifiState uses the same ordinal split.
        switch (wifiConnectError.ordinal()) {
            case 1: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_ESTABLISH_HTTP_IN_APP_PROCESS);
                break;
            }
            case 0: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_ESTABLISH_WIFI_APP_PROCESS);
                break;
            }
            default: {
                ((auf)LOG.e().H(73)).q("%s does not support dumping into the persist property in [updateWifiStateInDownloadFlow] method.", wifiConnectError);
            }
        }
    }

    @Override
    public final void updateReportWifiState(WifiConnectError wifiConnectError) {
        int type = this.reportType;
        // The report type stays 0 until setReportType has been called.
        if (type == 0) {
            Intrinsics.throwUninitializedPropertyAccessException("reportToServerType");
            type = 0;
        }
        if (type == 0) {
            throw null;
        }
        // Unlike updateReportConfiguredAppResult, a type above 3 throws NoWhenBranchMatchedException here instead of being
        // logged. Type 1 sets error state 5 for ordinal 1 and 4 for ordinal 0.
        switch (type - 1) {
            // Type 3 uses the states for reporting the configuration result.
            case 2: {
                switch (wifiConnectError.ordinal()) {
                    case 1: {
                        OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_ESTABLISH_HTTP_DURING_REPORTING_CONFIGURATION_RESULT);
                        break;
                    }
                    case 0: {
                        OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_ESTABLISH_WIFI_DURING_REPORTING_CONFIGURATION_RESULT);
                        break;
                    }
                    default: {
                        ((auf)LOG.e().H(70)).q("%s does not support dumping into the persist property in [updateReportConfiguredAppResultWifiState] method.", wifiConnectError);
                        break;
                    }
                }
                break;
            }
            // Type 2 uses the states for reporting the installation result, a case that
            // updateReportConfiguredAppResult only logs.
            case 1: {
                switch (wifiConnectError.ordinal()) {
                    case 1: {
                        OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_ESTABLISH_HTTP_DURING_REPORTING_INSTALLATION_RESULT);
                        break;
                    }
                    case 0: {
                        OtaStateStore.setMainState(this.stateMachine, MainStateCode.FAILED_TO_ESTABLISH_WIFI_DURING_REPORTING_INSTALLATION_RESULT);
                        break;
                    }
                    default: {
                        ((auf)LOG.e().H(72)).q("%s does not support dumping into the persist property in [updateReportInstalledAppResultWifiState] method.", wifiConnectError);
                        break;
                    }
                }
                break;
            }
            case 0: {
                switch (wifiConnectError.ordinal()) {
                    case 1: {
                        this.stateMachine.setErrorState(5);
                        break;
                    }
                    case 0: {
                        this.stateMachine.setErrorState(4);
                        break;
                    }
                    default: {
                        ((auf)LOG.e().H(66)).q("%s does not support dumping into the persist property in [updateErrorReportWifiState] method.", wifiConnectError);
                        break;
                    }
                }
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public final void setReportType(int n) {
        this.reportType = n;
        // Type 2 reports the installation start, type 1 sets error state 3, and any other value, 0
        // and 3 included, reports the configuration start. Calling setReportType(0) therefore sets
        // a start state yet leaves the type unset, so both typed update methods still throw.
        switch (n - 1) {
            case 1: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.START_TO_REPORT_INSTALLATION_RESULT);
                break;
            }
            case 0: {
                this.stateMachine.setErrorState(3);
                break;
            }
            default: {
                OtaStateStore.setMainState(this.stateMachine, MainStateCode.START_TO_REPORT_CONFIGURATION_RESULT);
            }
        }
    }
}
