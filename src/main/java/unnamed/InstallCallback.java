/*
 * Callbacks through which a fetch step reports start, a ready installation file, a received
 * config, failure or a ready client config.
 */
package unnamed;

import java.io.File;

public interface InstallCallback {
  void onStarted();

  void onInstallationReady(File installationFile, DiagnosisRequestMessage clientConfig);

  void onConfigReceived(DeviceEvent event);

  void onFailure(String clientConfigUrl);

  void onClientConfigReady(DiagnosisRequestMessage clientConfig);
}
