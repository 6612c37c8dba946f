/*
 * Enumerates the statuses passed between the WiFi, routing, download, report, update and cleanup
 * stages, each with a fixed failure flag and a failure tag. The two values are independent:
 * UPDATE_FAIL has isFailure false yet carries the tag OTA-install-fail.
 */
package unnamed;

public enum OtaStatus2 {
  ON_WIFI_CONNECTION_AVAILABLE(false, ""),
  TURN_ON_WIFI_FAILED(false, ""),
  WIFI_STATE_NOT_ENABLED(false, ""),
  GET_NETWORK_ID_FAILED(true, ""),
  ON_WIFI_CONNECTION_FAILURE(true, ""),
  ON_WIFI_CONNECTION_UNAVAILABLE(true, ""),
  ON_WIFI_CONNECTION_LOST(true, ""),
  RESPONSE_OBTAIN_VALID_ROUTER(false, ""),
  RESPONSE_OBTAIN_SWITCH_ROUTER(false, ""),
  RESPONSE_OBTAIN_INVALID_ROUTER(true, ""),
  RESPONSE_OBTAIN_EXCEPTION(true, ""),
  RESPONSE_OBTAIN_NOT_ACCEPTABLE(false, ""),
  RESPONSE_DOWNLOAD_COMPLETE(false, ""),
  RESPONSE_DOWNLOAD_FAILED(true, "OTA-download-fail"),
  RESPONSE_DOWNLOAD_SWITCH_ROUTER(false, ""),
  RESPONSE_INVALID_ROUTER(true, ""),
  RESPONSE_DOWNLOAD_ALREADY_THE_LATEST_ROM(false, ""),
  RESPONSE_DOWNLOAD_IN_QUEUE(false, ""),
  RESPONSE_DOWNLOAD_NOT_ACCEPTABLE(false, ""),
  RESPONSE_DOWNLOAD_EXCEPTION(true, "OTA-download-fail"),
  RESPONSE_DOWNLOAD_CONNECTION_EXCEPTION(true, ""),
  RESPONSE_REPORT_STATUS_OK(false, ""),
  RESPONSE_REPORT_STATUS_FAILED(true, ""),
  UPDATE_SUCCESSFUL(false, ""),
  UPDATE_FAIL(false, "OTA-install-fail"),
  CLEANUP_APPLY_PAYLOAD_FAIL(false, ""),
  CLEANUP_APPLY_PAYLOAD_SUCCESS(false, ""),
  CANCEL_PROCESS_BY_USER(false, "");

  /**
   * Set on eleven statuses, among them the WiFi connection losses and the download and report
   * failures.
   */
  public final boolean isFailure;
  /**
   * Empty except for the two download failures and UPDATE_FAIL; SecondaryPartitionRunner puts
   * UPDATE_FAIL's tag into its error report.
   */
  public final String failureTag;

  private OtaStatus2(boolean failure, String tag) {
    this.isFailure = failure;
    this.failureTag = tag;
  }
}
