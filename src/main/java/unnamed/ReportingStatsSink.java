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
  void recordReportResult(
      ReportErrorResult result);

  void recordObtainStatus(ObtainConfigState connectType);

  void recordWifiStart(WifiState wifiStartType);

  /** Records how the wifi connection finished. */
  void recordWifiFinish(WifiState wifiFinishType);

  void onReset();

  void onClear();
}
