/*
 * Represents a downloaded OTA package as a ValuePair of two files, the first being the package
 * itself. delete() removes whichever of the two exist, and hasSecondaryPartition() inspects the
 * package as a zip archive.
 */
package unnamed;

import java.time.Duration;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** OTA package backed by a pair of files. */
public final class OtaPackageImpl implements OtaPackage {
  public final ValuePair files;
  public static OtaPackageImpl instance = null;
  public static final Duration timeout = Duration.ofSeconds(10);
  public static final LoggerFactory logger = LoggerFactory.getLogger("ahe");

  public OtaPackageImpl(ValuePair files) {
    this.files = files;
  }

  public File getFile() {
    // Both members of the pair must be File objects, or the casts here and in delete() throw
    // ClassCastException.
    return (File) files.first;
  }

  public void delete() {
    logger.atInfo().withCode(522).log("remove OTA package");
    File primaryFile = (File) files.first;
    if (primaryFile.exists()) {
      primaryFile.delete();
    }
    File secondaryFile = (File) files.second;
    if (secondaryFile.exists()) {
      secondaryFile.delete();
    }
  }

  // Determine whether secondary partition exists only through payload.bin.
  public boolean hasSecondaryPartition() {
    try {
      File otaFile = getFile();
      // An unreadable or non-zip file raises IOException, ZipException included, and counts as
      // having no secondary partition; try-with-resources closes the archive.
      try (ZipFile otaZipFile = new ZipFile(otaFile)) {
        ZipEntry entry = otaZipFile.getEntry("secondary/payload.bin");
        boolean hasSecondaryPartition = (entry != null);
        logger.atInfo().withCode(520).logObjectBool(
            "%s has secondary partition:%b", otaFile.getName(), hasSecondaryPartition);
        return hasSecondaryPartition;
      }
    } catch (IOException e) {
      LogUtil.logException("Failed to invoke hasSecondaryPartition", (char) 519, logger.atInfo(), e);
      return false;
    }
  }
}
