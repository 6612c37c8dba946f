/*
 * Callback that receives the outcome of an error report.
 */
package unnamed;

public interface ReportResultListener {
  void onReportResult(ReportErrorResult reportErrorResult);
}
