package unnamed;

/** Result for report config obtained. */
public enum ReportConfigResult {
  SERVER_GOT_CONFIG_RESULT,
  REPORT_CONFIG_RESULT_NETWORK_EXCEPTION,
  CANCEL_REPORT_CONFIG_RESULT
}
