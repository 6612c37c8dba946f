/*
 * Contract for running an installation from a package file and cancelling it.
 */
package unnamed;

import java.io.File;

public interface InstallingExecutor {

  void install(ExtractionConfig extractionConfig, File file, OtaInstallController controller);

  void cancel();

  boolean isInstalling();


}
