package unnamed;

/** The listener for {@code ResultReporter}. */
public interface ReportListener {

  /** Is called when the server get the result of post config successfully or not. */
  void onConfigResult(ReportConfigEvent event);

  /** Is called when the server get the result of installation successfully or not. */
  void onInstalledResult(ReportInstalledEvent event);
}
