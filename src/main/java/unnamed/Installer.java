/*
 * Contract for installing one apk file, reporting to an InstallingExecutorImpl, with a state query
 * and a stop.
 */
package unnamed;

import java.io.File;

public interface Installer {

  /** Installs the given apk file. */
  void install(File apkPath, InstallingExecutorImpl installingExecutor);

  /**
   * Gets whether the installer is installing.
   *
   * @return return true if the installer is installing.
   */
  boolean isInstalling();

  /** Stops the installer. */
  void stop();
}
