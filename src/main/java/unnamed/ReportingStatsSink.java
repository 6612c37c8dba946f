package unnamed;

/** Records stats data of reporting. */
public interface ReportingStatsSink {

  void onStart();

  void onStop();

  /**
   * Called once per report attempt, before the error report is sent.
   */
  void onRetry();

  void onFinish();

  /** Records the result of report error. */
  void updateErrorReportResult(
      ReportErrorResult result);

  void updateObtainConfigState(ObtainConfigStatus connectType);

  void updateWifiState(WifiConnectError wifiStartType);

  /** Records how the wifi connection finished. */
  void updateWifiStateOnly(WifiConnectError wifiFinishType);

  void onReset();

  void onClear();
}
