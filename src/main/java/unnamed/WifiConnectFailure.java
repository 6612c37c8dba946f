package unnamed;

/** Reasons the WiFi connection failed. */
public enum WifiConnectFailure {
    WIFI_CAN_NOT_TURN_ON,
    WIFI_CONNECTION_UNAVAILABLE,
    CANCEL_WIFI_CONNECT
}
