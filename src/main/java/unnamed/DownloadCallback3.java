package unnamed;

/** Notified when the Wi-Fi connection succeeds or fails. */
public interface DownloadCallback3 {

  /** Invoked when the Wi-Fi connection succeeds. */
  void onSucceeded(ConnectedInfo connectedInfo);

  /** Invoked when the Wi-Fi connection fails. */
  void onFailed(WifiConnectFailure failure);
}
