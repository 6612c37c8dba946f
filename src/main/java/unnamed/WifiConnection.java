package unnamed;

/** The Wi-Fi connection of the OTA runners: connect, cancel the attempt, remove the added network. */
public interface WifiConnection {

  /**
   * Starts connecting; the listener gets the outcome.
   */
  void connect(PayloadStateListener stateListener);

  void cancelConnect();

  void removeNetwork();
}
