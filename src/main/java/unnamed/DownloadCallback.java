package unnamed;

import java.io.File;

/** Callback used for reporting start/stop/failure of downloading status. */
public interface DownloadCallback {

  void onStarted();

  /** Called when the installation file is ready. */
  void onInstallationFileReady(File installationFile, StatusMessage config);

  void onFailure(QuadStringMessage error);

  /** Called when downloading is stopped. */
  void onStopped(String errorMessage);

  /**
   * ApkDownloader calls this with only the config when a download result has ordinal 0, giving no
   * installation file.
   */
  void onDownloadSucceeded(StatusMessage config);
}
