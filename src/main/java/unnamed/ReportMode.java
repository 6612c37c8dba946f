package unnamed;

/** The posting mode of reporting result. */
public enum ReportMode {

  /** Reporting the installed result. */
  REPORT_INSTALLED_RESULT,

  /** Reporting the config result. */
  REPORT_CONFIG_RESULT;
}
