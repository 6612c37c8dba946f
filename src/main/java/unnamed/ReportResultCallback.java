package unnamed;

/** Notify callback when report results. */
public interface ReportResultCallback {
  /** Notify callback when config result reported. */
  void onConfigReported(ReportConfigResult result);

  /** Notify callback when installed result reported. */
  void onInstalledReported(ReportInstalledResult result);
}
