package unnamed;

import java.io.File;

/** An OTA package stored on the device. */
public interface OtaPackage {
  /**
   * Returns the file containing the package.
   *
   * @return a OTA package file
   */
  public File getFile();

  /** Removes the downloaded OTA package from storage. */
  public void delete();

  /** Returns whether the package has a secondary partition. */
  public boolean hasSecondaryPartition();
}
