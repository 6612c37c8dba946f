/*
 * Receives progress events from reporting: start, stop, retry, received config or route, error
 * text, stop reasons per phase, Wi-Fi start and finish, and report mode.
 */
package unnamed;

import java.util.Optional;

public interface ReportEventListener {
  void onStop();

  void onRetry();

  void onStart();

  void onConfigReceived(Optional configJson);

  void onRouteReceived(DownloadResult downloadResult);

  void onErrorMessage(Optional errorMsg);

  void onReportDone(ObtainConfigFailure stopReason);

  void onConfigStopped(ReportConfigResult stopReason);

  void onInstalledStopped(ReportInstalledResult stopReason);

  void onWifiStart(WifiConnectFailure type);

  void onWifiFinish(WifiConnectFailure type);

  void onReportMode(int mode);
}
