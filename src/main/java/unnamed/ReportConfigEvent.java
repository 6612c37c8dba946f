package unnamed;

/** The event for reporting config result. */
public enum ReportConfigEvent {
  /** The event for the server got the config result. */
  SERVER_GOT_CONFIG_RESULT,

  /** The event for reporting the config result failed or got an invalid server response. */
  REPORT_CONFIG_RESULT_NETWORK_EXCEPTION,

  /** The event for cancel report the config result. */
  CANCEL_REPORT_CONFIG_RESULT;
}
