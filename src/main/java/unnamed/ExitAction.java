/*
 * Lists six actions: three reboots, two power-offs and reporting a failure status to the server.
 */
package unnamed;

public enum ExitAction {
    REBOOT_TO_UPDATE_THE_SECONDARY_PARTITION,
    REBOOT_TO_UP_TO_DATE,
    POWER_OFF_FOR_SUCCESS,
    REPORT_FAILURE_STATUS_TO_SERVER,
    POWER_OFF_FOR_FAILURE,
    REBOOT_TO_RETRY;

    private ExitAction() {
    }
}
