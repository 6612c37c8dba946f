package unnamed;

/** Connects WIFI to the saved route's SSID or the configured one. */
public interface WifiConnector {
  /** {@code true} if connecting. */
  boolean isConnecting();

  /** Stops the connection process and removes the added network. */
  void cancel();

  /** Connects WIFI with the saved route's SSID or the configured one. */
  void connect(WifiConnectListener listener);

  /** Removes the added Wifi network. */
  void removeNetwork();
}
