package unnamed;

/** Type of the report being sent. */
public enum ReportType {
  /** Report the result of the previous installation to the server. */
  REPORT_INSTALLED_RESULT,
  /** Report that the client config has been obtained. */
  REPORT_CONFIG_RESULT
}
