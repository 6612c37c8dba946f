package unnamed;

import java.util.Optional;

import java.io.File;

/**
 * Call unzip first; pollApk then hands out the extracted APKs one at a time until it returns
 * empty.
 */
public interface ApkProvider {

  /** Gets the next APK file. */
  Optional<File> pollApk();

  /**
   * Unzips the zip file to a output directory.
   *
   * @param moduleConfig The client config.
   * @param zipFile The input zip file.
   * @param directory The directory where the zip file will be unzipped.
   * @return true if unzip operation is successful.
   */
  boolean unzip(ModuleConfig moduleConfig, File zipFile, File directory);

  /** Deletes the output directory. */
  void deleteOutputDir();
}
