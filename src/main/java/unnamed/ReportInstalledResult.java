package unnamed;

/** Result for report package installed. */
public enum ReportInstalledResult {
  UP_TO_DATE,
  VERSION_NOT_MATCH,
  REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION,
  CANCEL_REPORT_INSTALLED_RESULT
}
