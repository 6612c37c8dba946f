package unnamed;

/** Error status of a WIFI connection. */
public enum WifiConnectError {
  /** Can not open or turn on the WIFI. */
  WIFI_CAN_NOT_TURN_ON,

  /** Connection lost, unavailable or fail to get the network. */
  WIFI_CONNECTION_UNAVAILABLE,

  /** Cancel WIFI connection. */
  CANCEL_WIFI_CONNECT;
}
