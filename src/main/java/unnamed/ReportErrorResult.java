/*
 * Outcomes passed to ReportResultListener when an error report ends.
 */
package unnamed;

public enum ReportErrorResult {
  REPORT_ERROR_SUCCESS,
  REPORT_ERROR_NETWORK_EXCEPTION,
  REPORT_ERROR_CANCELED,;
}
