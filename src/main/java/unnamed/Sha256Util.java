package unnamed;

import com.google.common.base.Ascii;
import com.google.common.hash.Hashing;
import com.google.common.hash.HashingInputStream;
import com.google.common.io.ByteStreams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The SHA256 check of the OTA package: the server's "SHA256" header is the digest in hex, as its
 * "MD5" header is (the RDM download's "SHA-256" header is Base64, see ChecksumVerifier).
 */
public final class Sha256Util {
    public static final LoggerFactory LOG = LoggerFactory.forName("Sha256Util");

    /** A read error or a missing file returns false. */
    public static boolean verify(String sha256, File file) {
        try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file))) {
            HashingInputStream hashing = new HashingInputStream(Hashing.sha256(), stream);
            ByteStreams.exhaust(hashing);
            String calculated = hashing.hash().toString();
            LOG.atInfo().log("calculatedSha256: %s, expected checkSum:%s", calculated, sha256);
            return Ascii.equalsIgnoreCase(calculated, sha256);
        } catch (IOException e) {
            LOG.atSevere().withCause(e).log("Fail to check checksum");
            return false;
        }
    }
}
