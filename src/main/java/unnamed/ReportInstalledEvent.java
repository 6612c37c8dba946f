package unnamed;

/** The event for reporting installed result. */
public enum ReportInstalledEvent {
  /** The event for the server answering that the installed version is up to date. */
  UP_TO_DATE,

  /** The event for the server answering that the installed version does not match. */
  VERSION_NOT_MATCH,

  /** The event for reporting the installed result failed or got an invalid server response. */
  REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION,

  /** The event for cancel report the installed result. */
  CANCEL_REPORT_INSTALLED_RESULT;
}
