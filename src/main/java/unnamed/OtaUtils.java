/*
 * Static helpers: decoding hex strings into bytes, lazily created shared instances for the OTA
 * package file pair and for the device state, and small per-byte tests and conversions.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;
import kotlin.internal.ProgressionUtilKt;

public final class OtaUtils {
    /** Instance of DeviceStateImpl */
    private static DeviceStateImpl deviceInfo;

    public OtaUtils() {}

    public OtaUtils(int unused) {}

    /**
     * Each pair of characters becomes one byte, high nibble first, so "0aFF" gives {0x0a, (byte)
     * 0xff}. last is the index where the final pair starts: length 4 gives 2, and an empty string
     * gives -1, which returns the empty array. For odd length 3, last is 2 and charAt(3) throws
     * StringIndexOutOfBoundsException.
     */
    public static final byte[] hexToBytes(String hex) {
        // Pairs of hex digits are written into a buffer sized to hold one byte per pair.
        byte[] bytes = new byte[hex.length() / 2];
        int index = 0;
        int last = ProgressionUtilKt.getProgressionLastElement(0, hex.length() - 1, 2);
        if (last >= 0) {
            while (true) {
                int v = (Character.digit(hex.charAt(index), 16) << 4)
                        + Character.digit(hex.charAt(index + 1), 16);
                bytes[index / 2] = (byte) v;
                if (index == last) {
                    return bytes;
                }
                index += 2;
            }
        }
        return bytes;
    }

    /**
     * The final and .tmp paths are built on every call, but only the first call's pair is kept,
     * because both instances live in static fields of ValuePair and OtaPackageImpl.
     */
    public static OtaPackage getOtaFileHandler() {
        File handler = new File("/data/ota_package/factory-ota.zip");
        File tmpHandl = new File("/data/ota_package/factory-ota.zip.tmp");
        if (ValuePair.instance == null) {
            ValuePair.instance = new ValuePair(handler, tmpHandl);
        }
        ValuePair filePair = ValuePair.instance;
        if (OtaPackageImpl.instance == null) {
            OtaPackageImpl.instance = new OtaPackageImpl(filePair);
        }
        return OtaPackageImpl.instance;
    }

    /**
     * The context from the first call is the one kept; contexts passed in later calls are ignored.
     */
    public static final DeviceStateImpl getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            DeviceStateImpl.logger.atInfo().withSiteId(485).log("create new deviceInfoImpl");
            deviceInfo = new DeviceStateImpl(context);
        }
        DeviceStateImpl.logger.atInfo().withSiteId(484).log("Return deviceInfoImpl");
        return deviceInfo;
    }

    public static void writeChar(byte b, char[] dst, int di) {
        dst[di] = (char) b;
    }

    public static boolean isWellFormedTrail(byte b) {
        // Signed comparison: 0xbf as a byte is -65, so the result is true for 0x00–0x7F and
        // 0xC0–0xFF, and false only for 0x80–0xBF.
        return b > (byte) 0xbf;
    }

    public static boolean isAscii(byte b) {
        // Bytes 0x00–0x7F are non-negative; any byte with the top bit set is negative.
        return b >= 0;
    }

}
