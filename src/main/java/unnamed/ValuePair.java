package unnamed;

import java.io.File;

/**
 * The two files of the OTA package: first the package, second the ".tmp" file a download goes to
 * before it is renamed. Created once (OtaUtils.getOtaFileHandler) and shared.
 */
public final class ValuePair {
  public static ValuePair instance = null;
  public final File first;
  public final File second;

  public ValuePair(File first, File second) {
    this.first = first;
    this.second = second;
  }
}
