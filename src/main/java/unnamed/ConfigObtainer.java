package unnamed;

/** Obtains route info and diagnosisRequestMessage from server. */
public interface ConfigObtainer {

  /**
   * Start to get the config and results will be set to {@link ConfigObtainListener#onConfigObtained}
   * or {@link ConfigObtainListener#onObtainFailed}.
   *
   * @param wifiConnectResult connected Network by wifi and its ssid, compared with that in server
   *     response.
   * @param listener receives the result.
   */
  void obtainConfig(ConnectedInfo wifiConnectResult, ConfigObtainListener listener);

  /** {@code true} if in processing. */
  boolean isRunning();

  /** Cancels obtaining config only while running. */
  void cancel();
}
