package unnamed;

/**
 * Receives the outcome of a config report as a ReportErrorType value.
 */
public interface ReportResultCallback2 {
  void onReportResult(ReportErrorType reportErrorType);
}
