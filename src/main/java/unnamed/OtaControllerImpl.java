/*
 * Translates OTA outcomes into stored progress through OtaStateStore, consulting
 * ProcessTypeProvider to know whether the first payload or the up-to-date report is running. Start
 * methods write a fixed ProgressState via CollectionUtils.updateState; update methods switch on
 * the OtaState ordinal and write a ProgressState, a main state with its Optional, or a numeric
 * error code. Values without a mapping are logged at severe and write nothing. Every switch keys
 * on ordinal(), so reordering constants in OtaState or ProcessType silently changes which branch
 * runs.
 */
package unnamed;

import java.util.Optional;

import javax.inject.Inject;

public final class OtaControllerImpl implements OtaController2 {
    private final ProcessTypeProvider stateProvider;
    private final OtaStateStore controller;
    private static final LoggerFactory logger = LoggerFactory.forTag("ack");

    @Inject
    public OtaControllerImpl(ProcessTypeProvider stateProvider, OtaStateStore controller) {
        // Fails fast with a NullPointerException if either dependency is null.
        stateProvider.getClass();
        controller.getClass();
        this.stateProvider = stateProvider;
        this.controller = controller;
    }

    @Override // unnamed.OtaController2
    public final String getStatusString() {
        // Returns the store's current state text unchanged.
        return this.controller.getState();
    }

    @Override // unnamed.OtaController2
    public final void resetProgress() {
        // Writes error code 3, a code not used by updateErrorReportState, which writes 4, 5, 9 or
        // 10.
        this.controller.setErrorState(3);
    }

    @Override // unnamed.OtaController2
    public final void startFirstPayloadUpdate() {
        CollectionUtils.updateState(this.controller, ProgressState.START_TO_UPDATE_1ST_FIRST_PAYLOAD);
    }

    @Override // unnamed.OtaController2
    public final void startFirstPayloadProcess() {
        // The process type is read on each call, so it reflects the provider's current answer.
        ProcessType processType = this.stateProvider.getProcessType();
        OtaState onWifiConnectionAvailable = OtaState.ON_WIFI_CONNECTION_AVAILABLE;
        // process type ordinal 0 is the first payload, 2 the up-to-date report
        switch (processType.ordinal()) {
            case 0:
                CollectionUtils.updateState(this.controller, ProgressState.START_TO_DOWNLOAD_IN_1ST_PAYLOAD_PROCESS);
                return;
            case 2:
                CollectionUtils.updateState(this.controller, ProgressState.START_TO_REPORT_UP_TO_DATE);
                return;
            // Any other process type, such as ordinal 1, only logs and leaves the store untouched.
            default:
                ((LogBuilder) logger.atSevere().withLogSiteId(530)).log("Incorrect usage of this API. It is only intended for handling the first payload and reporting the up-to-date process.");
                return;
        }
    }

    @Override // unnamed.OtaController2
    public final void startSecondPayloadUpdate() {
        CollectionUtils.updateState(this.controller, ProgressState.START_TO_UPDATE_2ND_PAYLOAD_PROCESS);
    }

    @Override // unnamed.OtaController2
    public final void updateErrorReportState(OtaState otaState) {
        // Throws a NullPointerException for a null state before any switch runs.
        otaState.getClass();
        OtaState onWifiConnectionAvailable = OtaState.ON_WIFI_CONNECTION_AVAILABLE;
        // Pairs of states share a code: ordinals 1 and 4 write 4, 5 and 6 write 5, while 20 writes
        // 10 and 21 writes 9; e.g. ordinal 6 calls setErrorState(5).
        switch (otaState.ordinal()) {
            case 1:
            case 4:
                this.controller.setErrorState(4);
                return;
            case 5:
            case 6:
                this.controller.setErrorState(5);
                return;
            case 20:
                this.controller.setErrorState(10);
                return;
            case 21:
                this.controller.setErrorState(9);
                return;
            default:
                ((LogBuilder) logger.atSevere().withLogSiteId(531)).log("%s does not support dumping into the persist property in updateErrorReportState method.", otaState);
        }
    }

    @Override // unnamed.OtaController2
    public final void updateFirstPayloadState(OtaState otaState, Optional optional) {
        otaState.getClass();
        OtaState onWifiConnectionAvailable = OtaState.ON_WIFI_CONNECTION_AVAILABLE;
        // Only ordinals 22 and 23 are recorded, as success or failure; the Optional is passed to
        // setMainState as received.
        switch (otaState.ordinal()) {
            case 22:
                this.controller.setMainState(ProgressState.SUCCESSFULLY_1ST_PAYLOAD_UPDATE, optional);
                return;
            case 23:
                this.controller.setMainState(ProgressState.FAILED_TO_UPDATE_1ST_PAYLOAD_PAYLOAD, optional);
                return;
            default:
                ((LogBuilder) logger.atSevere().withLogSiteId(533)).log("%s does not support dumping into the persist property in updateFirstPayloadState method", otaState);
        }
    }

    @Override // unnamed.OtaController2
    public final void updateReportUpToDateProcess(OtaState otaState) {
        otaState.getClass();
        ProcessType processType = this.stateProvider.getProcessType();
        OtaState onWifiConnectionAvailable = OtaState.ON_WIFI_CONNECTION_AVAILABLE;
        // Both the process type and the state pick the ProgressState, so the same OtaState maps
        // differently per process; each inner branch returns, which keeps case 0 from falling
        // through into case 2.
        switch (processType.ordinal()) {
            case 0:
                switch (otaState.ordinal()) {
                    case 1:
                    case 4:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_ESTABLISH_WIFI_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    case 5:
                    case 6:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_ESTABLISH_HTTP_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    // Route-info failures are split by cause here: invalid info (9), network
                    // exception (10) and server rejection (11).
                    case 9:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_INVALID_ROUTE_INFO_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    case 10:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_NETWORK_EXCEPTION_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    case 11:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_OBTAIN_ROUTE_INFO_FAILED_DUE_TO_SERVER_REJECTION_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    case 13:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_DUMP_OTA_IMAGE_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    case 16:
                        CollectionUtils.updateState(this.controller, ProgressState.SERVER_RESPONSE_UP_TO_DATE_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    case 18:
                        CollectionUtils.updateState(this.controller, ProgressState.SERVER_REJECT_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    // Ordinal 19 gets its own download network state here, whereas in the report
                    // process it shares one state with 10.
                    case 19:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_DOWNLOAD_DUE_TO_NETWORK_EXCEPTION_IN_1ST_PAYLOAD_PROCESS);
                        return;
                    default:
                        ((LogBuilder) logger.atSevere().withLogSiteId(532)).log("%s does not support dumping into the persist property in updateFirstPayloadState method.", otaState);
                        return;
                }
            case 2:
                switch (otaState.ordinal()) {
                    case 1:
                    case 4:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_ESTABLISH_WIFI_IN_REPORT_UP_TO_DATE_PROCESS);
                        return;
                    case 5:
                    case 6:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_ESTABLISH_HTTP_IN_REPORT_UP_TO_DATE_PROCESS);
                        return;
                    // The report process has no route-info or image states, so 9, 11, 13 and 18
                    // reach the default and are only logged.
                    case 10:
                    case 19:
                        CollectionUtils.updateState(this.controller, ProgressState.FAILED_TO_REPORT_UP_TO_DATE_DUE_TO_NETWORK_EXCEPTION);
                        return;
                    case 16:
                        CollectionUtils.updateState(this.controller, ProgressState.SUCCESSFULLY_REPORT_UP_TO_DATE);
                        return;
                    default:
                        ((LogBuilder) logger.atSevere().withLogSiteId(535)).log("%s does not support dumping into the persist property in updateReportUpToDateProcess method.", otaState);
                        return;
                }
            // Process types other than 0 and 2 write nothing.
            default:
                ((LogBuilder) logger.atSevere().withLogSiteId(534)).log("Incorrect usage of this API. It is only intended for handling the first payload and reporting the up-to-date process.");
                return;
        }
    }

    @Override // unnamed.OtaController2
    public final void updateSecondPayloadState(OtaState otaState, Optional optional) {
        otaState.getClass();
        OtaState onWifiConnectionAvailable = OtaState.ON_WIFI_CONNECTION_AVAILABLE;
        // Mirrors updateFirstPayloadState with the second-payload success and failure states for
        // ordinals 22 and 23.
        switch (otaState.ordinal()) {
            case 22:
                this.controller.setMainState(ProgressState.SUCCESSFULLY_UPDATE_2ND_PAYLOAD, optional);
                return;
            case 23:
                this.controller.setMainState(ProgressState.FAILED_TO_UPDATE_2ND_PAYLOAD, optional);
                return;
            default:
                ((LogBuilder) logger.atSevere().withLogSiteId(536)).log("%s does not support dumping into the persist property in updateSecondPayloadState method.", otaState);
                return;
        }
    }
}
