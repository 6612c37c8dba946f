/*
 * Chooses the OtaProcessType from the boot-up mode set through setBootUpMode, the SOTA flag from
 * FactoryOtaControl and whether the OTA package file exists. Each getProcessType call reevaluates
 * those inputs and logs the result, so answers can change between calls with the same mode.
 */
package unnamed;

import javax.inject.Inject;

public final class ProcessTypeResolver extends ProcessTypeProvider {
    private static final Logger LOGGER = Logger.create("agk");

    private final FactoryOtaControl config;

    private final OtaPackage otaPackageStore;

    private BootUpMode bootUpMode;

    @Inject
    public ProcessTypeResolver(FactoryOtaControl config, OtaPackage otaPackageStore) {
        this.config = config;
        this.otaPackageStore = otaPackageStore;
        this.bootUpMode = BootUpMode.TYPE_INVALID;
    }

    @Override
    public final OtaProcessType getProcessType() {
        OtaProcessType processType;
        // Switches on ordinal, so reordering BootUpMode constants changes the mapping. Ordinals 1
        // and 3 split further on isSotaEnabled.
        switch (this.bootUpMode.ordinal()) {
            case 4:
                processType = OtaProcessType.ESIM_PROCESS;
                break;
            case 3:
                if (this.config.isSotaEnabled()) {
                    processType = OtaProcessType.CSKU_1ST_PROCESS;
                    break;
                } else {
                    processType = OtaProcessType.CSKU_2ND_PROCESS;
                    break;
                }
            case 2:
                processType = OtaProcessType.APP_UPDATE_PROCESS;
                break;
            case 1:
                if (this.config.isSotaEnabled()) {
                    processType = OtaProcessType.OTA_PACKAGE_FIRST_PAYLOAD_PROCESS;
                    break;
                } else if (this.otaPackageStore.getFile().exists()) {
                    processType = OtaProcessType.OTA_PACKAGE_SECOND_PAYLOAD_PROCESS;
                    break;
                } else {
                    processType = OtaProcessType.OTA_PACKAGE_REPORT_UP_TO_DATE_PROCESS;
                    break;
                }
            default:
                // Any ordinal outside 1 to 4, including 0, lands here and throws
                // IllegalStateException.
                throw new IllegalStateException("Need to set BootUpMode first when [FactoryOtaExtraConfiguration#getUpdateType()] is completed");
        }
        ((LogMessage) LOGGER.atInfo().withLogSiteId(465)).log("otaWakerType: %s OTA process tpype: %s", this.bootUpMode, processType);
        return processType;
    }

    @Override
    public final void setBootUpMode(BootUpMode mode) {
        // No validation; a later call replaces the mode and changes what getProcessType returns.
        this.bootUpMode = mode;
    }
}
