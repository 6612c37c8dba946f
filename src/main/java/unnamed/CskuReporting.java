package unnamed;

/**
 * One session at a time; start and stop must alternate.
 */
public interface CskuReporting {
  /** Stops reporting. */
  void stop();

  /** Returns whether is reporting. */
  boolean isReporting();

  /** Starts reporting. */
  void start(String ssid, CskuManager callback);
}
