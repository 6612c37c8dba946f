package unnamed;

/** Represents the APKs checking result. */
public enum ApkCheckResult {
  APKS_UP_TO_DATE,
  APKS_VERSION_NOT_MATCH,
  /**
   * Also the result when installed-result reporting gives up.
   */
  NETWORK_ERROR
}
