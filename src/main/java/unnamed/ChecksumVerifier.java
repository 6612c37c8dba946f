/*
 * Checks a file against an expected SHA-256 checksum written in standard Base64, and returns false
 * when the checksums differ or the file cannot be read.
 */
package unnamed;

import com.google.common.hash.Hashing;
import com.google.common.hash.HashingInputStream;
import com.google.common.io.ByteStreams;
import java.time.Duration;
import java.util.Base64;
import java.util.Objects;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ChecksumVerifier {
  public static final LoggerFactory LOG = LoggerFactory.forName("akk");

  public static final Duration TIMEOUT = Duration.ofSeconds(10);

  /**
   * The file is streamed through the hasher, so memory use does not grow with file size. The
   * expected value must be the padded Base64 form of the 32-byte digest, and the comparison is
   * case-sensitive.
   */
  public static boolean verifySha256(String sha256, File file) {
    try (FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis)) {
      HashingInputStream hashing = new HashingInputStream(Hashing.sha256(), bis);
      ByteStreams.exhaust(hashing);
      byte[] digest = hashing.hash().asBytes();
      String b64Checksum = Base64.getEncoder().encodeToString(digest);

      LOG.atInfo().withSiteId(769).log("calculated SHA-256 checksum: %s, expected SHA-256 checksum:%s",
          b64Checksum, sha256);
      if (!Objects.equals(b64Checksum, sha256)) {
        LOG.atError().withSiteId(770).log("SHA-256 checksum is not matched.");
        return false;
      }
    } catch (IOException e) {
      // A missing or unreadable file counts as a failed check instead of letting the IOException
      // propagate.
      ExceptionLogger.logWithCause("Fail to check checksum", (char) 771, LOG.atError(), e);
      return false;
    }

    return true;
  }
}
