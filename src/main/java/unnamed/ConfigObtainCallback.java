package unnamed;

/** Notify callback when config obtaining results. */
public interface ConfigObtainCallback {
  void onStarted();

  /** Notify callback on obtaining client config. */
  void onConfigObtained(StatusMessage clientConfig);

  /** Notify callback on obtaining client config failed. */
  void onObtainFailed(ObtainConfigFailure failure);

  void onConfigChecked(QuadStringMessage extraDownloadedData);
}
