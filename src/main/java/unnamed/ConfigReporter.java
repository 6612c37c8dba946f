/*
 * Contract for starting four kinds of report, each with an OtaInstaller callback, and for checking
 * or cancelling the active report.
 */
package unnamed;

public interface ConfigReporter {
  void cancel();

  boolean isReporting();

  void reportConfig(ConfigRequest configRequest, OtaInstaller callback);

  void reportConfigRoute(FlagStringMessage routeRequest, OtaInstaller callback);

  void reportConfigSsid(String ssid, OtaInstaller callback);

  void reportInstalled(OtaInstaller callback);
}
