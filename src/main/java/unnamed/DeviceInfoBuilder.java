/*
 * Builds the device-info answer as seven tag-length-value entries with tags 9 to 15: IMEI, serial
 * number, client state, the sota flag, the factory OTA reboot flag, battery level, and battery
 * voltage times 1000. Battery status is loaded from DeviceStatus first. DeviceStatus also supplies
 * a stored IMEI and serial when ZombieProperty says to use them; otherwise these come from Android
 * telephony and Build. The entries follow a two-byte length, and the whole result is logged as
 * upper-case hex before the raw bytes are returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.math.RoundingMode;
import java.util.Arrays;

import javax.inject.Inject;

public final class DeviceInfoBuilder implements DeviceInfoSource {
    private final DeviceStatus serialSource;
    private final OtaStateStore clientStateSource;
    private final ZombieProperty sotaSource;
    private final Context context;
    private static final LoggerFactory logger = LoggerFactory.create("zc");

    @Override
    public final byte[] getDeviceInfo() {
        // Runs before any of the battery getters below are read.
        this.serialSource.loadBatteryStatus();

        String deviceImei;
        // With stored info, a null IMEI becomes an entry with tag 9 and length 0.
        if (this.sotaSource.useStoredDeviceInfo()) {
            deviceImei = this.serialSource.getImei();
            if (deviceImei == null) {
                deviceImei = "";
            }
        } else {
            PackageManager packageManager = this.context.getPackageManager();
            // The getClass calls here and below only serve to throw a NullPointerException on a
            // null reference.
            packageManager.getClass();
            if (packageManager.hasSystemFeature("android.hardware.telephony")) {
                Object service = this.context.getSystemService(TelephonyManager.class);
                service.getClass();
                TelephonyManager telephonyManager = (TelephonyManager) service;
                deviceImei = "";

                try {
                    // Reads slot 0 only. A null IMEI throws at getClass, and that or any other
                    // failure of getImei leaves the IMEI empty.
                    String imei = telephonyManager.getImei(0);
                    imei.getClass();
                    deviceImei = imei;
                    ((LogBuilder) logger.atInfo().withSiteId(269)).log("get IMEI from Android Telephony: %s", deviceImei);
                } catch (Exception e) {
                    ((LogBuilder) ((LogBuilder) logger.atSevere()).withCause(e).withSiteId(270)).log("Failed to get IMEI.");
                }
            } else {
                ((LogBuilder) logger.atInfo().withSiteId(271)).log("Don't support Telephony. No IMEI.");
                deviceImei = "";
            }
        }

        ((LogBuilder) logger.atInfo().withSiteId(264)).log("imei: %s", deviceImei);

        int TAG_IMEI = 9;
        byte[] deviceImeiWithTag = encodeTlv(deviceImei, TAG_IMEI);
        String serialNumber;
        if (this.sotaSource.useStoredDeviceInfo()) {
            serialNumber = this.serialSource.getSerial();
            if (serialNumber == null) {
                serialNumber = "";
            }
        } else {
            ((LogBuilder) logger.atInfo().withSiteId(266)).log("get serial number from Android");
            serialNumber = Build.getSerial();
        }

        ((LogBuilder) logger.atInfo().withSiteId(267)).log("serialNumber: %s", serialNumber);

        int TAG_SERIAL_NUMBER = 10;
        byte[] deviceSerialNumberWithTag = encodeTlv(serialNumber, TAG_SERIAL_NUMBER);
        String clientState = this.clientStateSource.getState();
        ((LogBuilder) logger.atInfo().withSiteId(263)).log("clientState: %s", clientState);

        int TAG_CLIENT_STATE = 11;
        byte[] deviceClientStateWithTag = encodeTlv(clientState, TAG_CLIENT_STATE);
        boolean sotaString = this.sotaSource.isSota();
        ((LogBuilder) logger.atInfo().withSiteId(268)).log("ro.boot.sota: %b", sotaString);

        int TAG_SOTA = 12;
        byte[] deviceSotaStateWithTag = encodeTlv(String.valueOf(sotaString), TAG_SOTA);
        boolean otaReboot = this.sotaSource.isFactoryOtaReboot();
        ((LogBuilder) logger.atInfo().withSiteId(265)).log("persist.vendor.factoryota.reboot: %b", otaReboot);

        int TAG_OTA_REBOOT = 13;
        byte[] deviceOtaRebootWithTag = encodeTlv(String.valueOf(otaReboot), TAG_OTA_REBOOT);
        int TAG_BATTERY_LEVEL = 14;
        byte[] batteryLevelWithTag = encodeTlv(String.valueOf((int) this.serialSource.getBatteryLevel()), TAG_BATTERY_LEVEL);
        int TAG_BATTERY_VOLTAGE = 15;
        // Voltage is multiplied by 1000 and truncated, so 3.8567 becomes 3856. The level is
        // truncated to an int the same way.
        byte[] batteryVoltageWithTag = encodeTlv(String.valueOf((int) (this.serialSource.getBatteryVoltage() * 1000.0)), TAG_BATTERY_VOLTAGE);
        byte[][] deviceInfos = new byte[][]{deviceImeiWithTag, deviceSerialNumberWithTag, deviceClientStateWithTag, deviceSotaStateWithTag, deviceOtaRebootWithTag, batteryLevelWithTag, batteryVoltageWithTag};
        int deviceInfoTotalLength = 0;

        for (int i = 0; i < 7; ++i) {
            deviceInfoTotalLength += deviceInfos[i].length;
        }

        // Two leading bytes carry the total length.
        int HEADER_LENGTH = 2;
        byte[] resultData = new byte[deviceInfoTotalLength + HEADER_LENGTH];
        // The stored length includes the two header bytes, high byte first: 60 bytes of entries
        // give 62, written as 00 3E. Totals above 65535 keep only their low 16 bits.
        resultData[0] = (byte) (resultData.length >> 8);
        resultData[1] = (byte) resultData.length;
        int offset = HEADER_LENGTH;

        for (int i = 0; i < 7; i++) {
            byte[] deviceInfoData = deviceInfos[i];
            int deviceInfoLength = deviceInfoData.length;
            deviceInfoData.getClass();
            System.arraycopy(deviceInfoData, 0, resultData, offset, deviceInfoLength);
            offset += deviceInfoLength;
        }

        LogBuilder lb = (LogBuilder) logger.atInfo().withSiteId(262);
        int length = resultData.length;
        // Upper-case hex encoding of the result, created once and cached.
        HexEncoding encoding = HexEncoding.INSTANCE;
        // The upper-case encoding is built only while the cache is empty; later calls reuse
        // upperCaseCache.
        HexEncoding upperCaseEncoding = encoding.upperCaseCache;
        if (upperCaseEncoding == null) {
            HexAlphabet alphabet = encoding.alphabet;
            char[] chars = alphabet.chars;
            HexAlphabet upperAlphabet = alphabet;
            for (int i = 0; i < chars.length; i++) {
                // Only an alphabet holding a lower-case letter needs converting. The first such
                // letter starts the conversion, and the break after it ends the scan.
                if (AsciiChars.isLowerCase(chars[i])) {
                    boolean hasUpperCase = false;
                    for (int j = 0; j < chars.length; j++) {
                        char c = chars[j];
                        if (c >= 'A' && c <= 'Z') {
                            hasUpperCase = true;
                            break;
                        }
                    }
                    // An alphabet holding letters of both cases is refused here with the given
                    // message.
                    Checks.checkState(!hasUpperCase, "Cannot call upperCase() on a mixed-case alphabet");
                    char[] upperChars = new char[chars.length];
                    for (int j = 0; j < chars.length; j++) {
                        int c = chars[j];
                        if (AsciiChars.isLowerCase((char) c)) {
                            // Flipping bit 0x20 turns an ASCII lower-case letter into upper case,
                            // for example 'a' 0x61 into 'A' 0x41.
                            c ^= 0x20;
                        }
                        upperChars[j] = (char) c;
                    }
                    upperAlphabet = new HexAlphabet(alphabet.name.concat(".upperCase()"), upperChars);
                    // When the source decodes both cases, the new table is widened again. Each
                    // letter's value is copied to whichever case holds -1, and a letter whose two
                    // cases hold different values throws IllegalStateException.
                    if (alphabet.ignoreCase && !upperAlphabet.ignoreCase) {
                        byte[] decodabet = upperAlphabet.decodabet;
                        byte[] newDecodabet = Arrays.copyOf(decodabet, decodabet.length);
                        for (int upper = 'A'; upper <= 'Z'; upper++) {
                            int lower = upper | 0x20;
                            byte upperValue = decodabet[upper];
                            byte lowerValue = decodabet[lower];
                            if (upperValue == -1) {
                                newDecodabet[upper] = lowerValue;
                            } else {
                                if (lowerValue != -1) {
                                    String message = Checks.format("Can't ignoreCase() since '%s' and '%s' encode different values",
                                            (char) upper, (char) lower);
                                    throw new IllegalStateException(message);
                                }
                                newDecodabet[lower] = upperValue;
                            }
                        }
                        upperAlphabet = new HexAlphabet(upperAlphabet.name.concat(".ignoreCase()"), upperAlphabet.chars, newDecodabet, true);
                    }
                    break;
                }
            }
            // With no lower-case letter found, the original encoding serves as its own upper-case
            // form.
            if (upperAlphabet == alphabet) {
                upperCaseEncoding = encoding;
            } else {
                upperCaseEncoding = new TableHexEncoding(upperAlphabet);
            }
            encoding.upperCaseCache = upperCaseEncoding;
        }
        Checks.checkPositionIndexes(0, length, length);
        HexAlphabet resultAlphabet = upperCaseEncoding.alphabet;
        // The builder capacity is charsPerChunk times the chunk count, where the chunk count is
        // the byte length divided by bytesPerChunk and rounded up.
        int chunks = IntegerMath.divide(length, resultAlphabet.bytesPerChunk, RoundingMode.CEILING);
        StringBuilder extractedData = new StringBuilder(resultAlphabet.charsPerChunk * chunks);
        Checks.checkPositionIndexes(0, length, length);
        // Each byte indexes the table twice: the entry at the value gives the first character, and
        // the entry at the value plus 256 gives the second.
        for (int i = 0; i < length; i++) {
            int value = resultData[i] & 0xff;
            char[] table = ((TableHexEncoding) upperCaseEncoding).encodingTable;
            extractedData.append(table[value]);
            extractedData.append(table[value | 0x100]);
        }

        lb.log("extractRelevantData: %s \n", extractedData.toString());

        // Only the log sees the hex text; callers get the raw bytes.
        return resultData;
    }

    /**
     * Writes the tag, then the character count, then each character's low eight bits. The count is
     * a single byte, so only strings under 256 characters keep their true length. For example, tag
     * 12 with "true" gives 0C 04 74 72 75 65.
     */
    private static final byte[] encodeTlv(String value, int tag) {
        int length = value.length();
        byte[] encoded = new byte[value.length() + 2];
        int position = 0;
        encoded[0] = (byte) tag;
        encoded[1] = (byte) length;
        int index = 0;
        while (index < value.length()) {
            char c;
            int current = position;
            c = value.charAt(index);
            position = current + 1;
            encoded[current + 2] = (byte) c;
            ++index;
        }
        return encoded;
    }

    @Inject
    public DeviceInfoBuilder(@ApplicationContext Context context, DeviceStatus serialSource, OtaStateStore clientStateSource, ZombieProperty sotaSource) {
        // Throws NullPointerException at once on a null context.
        context.getClass();
        this.context = context;
        this.serialSource = serialSource;
        this.clientStateSource = clientStateSource;
        this.sotaSource = sotaSource;
    }
}
