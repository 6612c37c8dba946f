package unnamed;

/** Listener to receive WIFI connection status. */
public interface WifiConnectListener {
    /** Callback when WIFI is successfully connected. */
  void onWifiConnected(ConnectedInfo wifiConnectResult);

  /** Callback when WIFI connection fail. */
  void onWifiFailed(WifiConnectError error);
}
