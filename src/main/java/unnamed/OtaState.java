/*
 * Outcomes of the Wi-Fi, server, download, install, cleanup and cancel steps, each carrying a
 * failure flag and a message string.
 */
package unnamed;

public enum OtaState {
    ON_WIFI_CONNECTION_AVAILABLE,
    TURN_ON_WIFI_FAILED,
    WIFI_STATE_NOT_ENABLED,
    GET_NETWORK_ID_FAILED(true),
    ON_WIFI_CONNECTION_FAILURE(true),
    ON_WIFI_CONNECTION_UNAVAILABLE(true),
    ON_WIFI_CONNECTION_LOST(true),
    RESPONSE_OBTAIN_VALID_ROUTER,
    RESPONSE_OBTAIN_SWITCH_ROUTER,
    RESPONSE_OBTAIN_INVALID_ROUTER(true),
    RESPONSE_OBTAIN_EXCEPTION(true),
    RESPONSE_OBTAIN_NOT_ACCEPTABLE,
    RESPONSE_DOWNLOAD_COMPLETE,
    RESPONSE_DOWNLOAD_FAILED(true, "OTA-download-fail"),
    RESPONSE_DOWNLOAD_SWITCH_ROUTER,
    RESPONSE_INVALID_ROUTER(true),
    RESPONSE_DOWNLOAD_ALREADY_THE_LATEST_ROM,
    RESPONSE_DOWNLOAD_IN_QUEUE,
    RESPONSE_DOWNLOAD_NOT_ACCEPTABLE,
    RESPONSE_DOWNLOAD_EXCEPTION(true, "OTA-download-fail"),
    RESPONSE_REPORT_STATUS_OK,
    RESPONSE_REPORT_STATUS_FAILED(true),
    UPDATE_SUCCESSFUL,
    UPDATE_FAIL(false, "OTA-install-fail"),
    CLEANUP_APPLY_PAYLOAD_FAIL,
    CLEANUP_APPLY_PAYLOAD_SUCCESS,
    CANCEL_PROCESS_BY_USER;

    /**
     * The flag and the message are set independently: UPDATE_FAIL has a message but failure false,
     * while both download failures have true and a message.
     */
    public final boolean failure;
    public final String message;

    /**
     * Constants listed without arguments get failure false and an empty message; the one-argument
     * form sets only the flag.
     */
    OtaState() {
        this(false, "");
    }

    OtaState(boolean isFailure) {
        this(isFailure, "");
    }

    OtaState(boolean isFailure, String errorMessage) {
        this.failure = isFailure;
        this.message = errorMessage;
    }
}
