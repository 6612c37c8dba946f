package unnamed;

/** Result status for reporting an eSIM operation outcome. */
public enum ReportResult {

  /** Report result success. */
  REPORT_SUCCESS,

  /** Network error occurred while reporting the result. */
  REPORT_ERROR_NETWORK_EXCEPTION,

  /** Reporting was cancelled by the user. */
  REPORT_ERROR_USER_CANCELLED
}
