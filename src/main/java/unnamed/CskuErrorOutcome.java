package unnamed;

/** The outcome of report CSKU error. */
public enum CskuErrorOutcome {
  // Report CSKU error success.
  REPORT_CSKU_ERROR_SUCCESS,
  // Report CSKU error failed with network exception.
  REPORT_CSKU_ERROR_NETWORK_EXCEPTION,
  // The report CSKU error process is cancelled.
  REPORT_CSKU_ERROR_CANCELLED
}
