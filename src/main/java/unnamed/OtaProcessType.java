/*
 * Update flows that ProcessTypeResolver chooses between, using the boot-up mode, the SOTA setting
 * and whether the OTA package file exists.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

public enum OtaProcessType {
    OTA_PACKAGE_FIRST_PAYLOAD_PROCESS,
    OTA_PACKAGE_SECOND_PAYLOAD_PROCESS,
    OTA_PACKAGE_REPORT_UP_TO_DATE_PROCESS,
    APP_UPDATE_PROCESS,
    CSKU_1ST_PROCESS,
    CSKU_2ND_PROCESS,
    ESIM_PROCESS;

    static {
        EnumEntriesKt.enumEntries(values());
    }

    private OtaProcessType() {
    }
}
