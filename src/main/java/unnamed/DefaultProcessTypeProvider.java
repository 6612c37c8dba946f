/*
 * Chooses which OTA process to run from three inputs: the boot-up mode set by the caller, the
 * device's first-stage flag and whether the OTA package file exists. The mode starts as
 * UpdateType.TYPE_INVALID, so setBootUpMode has to run before getProcessType gives a usable
 * answer. getProcessType switches on the mode's ordinal, not its identity, so reordering
 * UpdateType constants changes which process is chosen.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Inject;

/** Default implementation of {@link ProcessTypeProvider} */
public final class DefaultProcessTypeProvider extends ProcessTypeProvider {

    private static final LoggerFactory logger = LoggerFactory.forName("aae");

    private final ZombieProperty deviceInfo;
    private final OtaPackage otaFileProvider;

    //<< boot up type is used to distinguish CSKU plan or other OTA plan.
    private UpdateType bootUpMode;

    @Inject
    public DefaultProcessTypeProvider(ZombieProperty deviceInfo, OtaPackage otaFileProvider) {
        this.deviceInfo = deviceInfo;
        this.otaFileProvider = otaFileProvider;
        // The mode stays at this value until setBootUpMode runs, and getProcessType throws for any
        // mode whose ordinal falls outside 1 to 3.
        this.bootUpMode = UpdateType.TYPE_INVALID;
    }

    @Override
    public final void setBootUpMode(UpdateType bootUpMode) {
        // Null is rejected here so getProcessType can call ordinal() without its own null check.
        this.bootUpMode = Objects.requireNonNull(bootUpMode);
    }

    @Override
    public final OtaProcessType getProcessType() {
        final OtaProcessType retProcessType;
        // 1: OTA package, 2: app update, 3: CSKU
        switch (bootUpMode.ordinal()) {
            case 1:
                // The first-stage check wins over the package file, so in first stage the first
                // payload runs whether or not the file exists. Outside first stage, an existing
                // package file means the second payload and a missing file means only an
                // up-to-date report.
                if (deviceInfo.isFirstStage()) {
                    retProcessType = OtaProcessType.OTA_PACKAGE_FIRST_PAYLOAD_PROCESS;
                } else if (otaFileProvider.getPackageFile().exists()) {
                    retProcessType = OtaProcessType.OTA_PACKAGE_SECOND_PAYLOAD_PROCESS;
                } else {
                    retProcessType = OtaProcessType.OTA_PACKAGE_REPORT_UP_TO_DATE_PROCESS;
                }
                break;
            case 3:
                if (deviceInfo.isFirstStage()) {
                    retProcessType = OtaProcessType.CSKU_1ST_PROCESS;
                } else {
                    retProcessType = OtaProcessType.CSKU_2ND_PROCESS;
                }
                break;
            case 2:
                retProcessType = OtaProcessType.APP_UPDATE_PROCESS;
                break;
            // Ordinal 0 and any ordinal above 3 land here, so an unset or unknown mode throws
            // instead of choosing a process.
            default: throw new IllegalStateException(
                    "Need to set BootUpMode first when [FactoryOtaExtraConfiguration#getUpdateType()] is completed");
        }
        logger.atInfo()
                .withSiteId(361)
                .log("otaWakerType: %s OTA process tpype: %s", bootUpMode, retProcessType);
        return retProcessType;
    }
}
