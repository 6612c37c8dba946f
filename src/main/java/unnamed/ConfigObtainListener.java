package unnamed;

/** Listener of {@link ConfigObtainer} to process result. */
public interface ConfigObtainListener {

  /** Callback when RouteInfo or DiagnosisRequestMessage has obtained. */
  void onConfigObtained(DiagnosisRequestMessage serverConfig);

  /** Callback when obtaining RouteInfo or DiagnosisRequestMessage fail. */
  void onObtainFailed(ObtainConfigStatus status);

  void onFinished();

  void onEvent(ProvisionDataResponse event);

  void onRouteResult(DeviceEvent event);
}
