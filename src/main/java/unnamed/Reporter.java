package unnamed;

/**
 * All report methods share one in-flight flag. Wait for the callback or call cancel() before
 * starting another report. cancel() throws when nothing is being reported.
 */
public interface Reporter {
  /** Cancels the whole reporting. */
  void cancel();

  /** Tests if the handler has entered reporting. */
  boolean isReporting();

  /**
   * Reports factory config.
   * 
   * <p>Throws if {@link #isReporting()} is true.
   * 
   * @param request the config request.
   * @param callback callback to response and handle events.
   */
  void reportConfig(TripleStringMessage request, OtaInstallController callback);

  /**
   * Reports factory config result.
   * 
   * <p>Throws if {@link #isReporting()} is true.
   *
   * @param request the config result request.
   * @param callback callback to response and handle events.
   */
  void reportConfigResult(FlagStringMessage request, OtaInstallController callback);

  /**
   * Reports factory config url.
   *
   * <p>Throws if {@link #isReporting()} is true.
   * 
   * @param ssid the ssid to report.
   * @param callback callback to response and handle events.
   */
  void reportConfigUrl(String ssid, OtaInstallController  callback);

  /**
   * Reports factory installed result.
   * 
   * <p>Throws if {@link #isReporting()} is true.
   *
   * @param callback callback to response and handle events.
   */
  void reportInstalled(OtaInstallController callback);
}
