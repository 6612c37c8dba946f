package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Arrays;
import java.util.Objects;

import javax.inject.Inject;

public final class DeviceInfoProvider implements DeviceInfoSource {
    private static final Logger LOG = Logger.forName("afi");

    private final Context context;
    private final OtaStatus status;
    private final FactoryOtaStateService stateStore;
    private final FactoryOtaControl control;
    private final ProvisioningStateStore provisioning;

    @Inject
    public DeviceInfoProvider(
            @ApplicationContext Context context,
            OtaStatus status,
            FactoryOtaStateService stateStore,
            FactoryOtaControl control,
            ProvisioningStateStore provisioning
    ) {
        this.context = Objects.requireNonNull(context);
        this.status = Objects.requireNonNull(status);
        this.stateStore = Objects.requireNonNull(stateStore);
        this.control = Objects.requireNonNull(control);
        this.provisioning = Objects.requireNonNull(provisioning);
    }

    private static byte[] encodeField(String value, int fieldType) {
        byte[] buffer = new byte[2 + value.length()];
        buffer[0] = (byte) fieldType;
        buffer[1] = (byte) value.length();
        for (int i = 0, j = 0; i < value.length(); i++){
            char c = value.charAt(i);
            buffer[2 * 1 + j++ ] = (byte) c; // each character is stored as a single byte
        }
        return buffer;
    }

    /**
     * Builds a byte array containing IMEI, serial, clientState, sota, reboot properties and version values,
     * prefixed by the two-byte total length.
     * Format of each field = TLV (Type-Length-Value)
     * for Type and Length a byte is reserved (integer value from 0 to and including 255)
     **/
    @Override
    public byte[] buildDeviceInfo() {
        this.status.refresh();
        String imei;
        if (this.control.useStoredIdentity()) {
            String storedImei = this.status.getImei();
            imei = storedImei != null ? storedImei : "";
        } else {
            PackageManager pm = this.context.getPackageManager();
            Objects.requireNonNull(pm);
            boolean hasTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            if (hasTelephony) {
                TelephonyManager telephony = this.context.getSystemService(TelephonyManager.class);
                Objects.requireNonNull(telephony);
                try {
                    imei = telephony.getImei(0);
                    Objects.requireNonNull(imei);
                    LOG.atInfo().atSite(366).log("get IMEI from Android Telephony: %s", imei);
                } catch (Exception e) {
                    imei = "";
                    LOG.atError().withCause(e).atSite(367).log("Failed to get IMEI.");
                }
            } else {
                LOG.atInfo().atSite(368).log("Don't support Telephony. No IMEI.");
                imei = "";
            }
        }
        LOG.atInfo().atSite(361).log("imei: %s", imei);
        String serialNumber;
        if (this.control.useStoredIdentity()) {
            String storedSerial = this.status.getSerialNumber();
            serialNumber = storedSerial != null ? storedSerial : "";
        } else {
            LOG.atInfo().atSite(363).log("get serial number from Android");
            serialNumber = Build.getSerial();
        }
        LOG.atInfo().atSite(364).log("serialNumber: %s", serialNumber);
        Objects.requireNonNull(serialNumber);
        String clientState = this.stateStore.getClientState();
        boolean hasRdm = this.provisioning.isRdmInstalled();
        if ((!hasRdm) && ResultUtil.startsWith(clientState, "R")) {
            LOG.atInfo().atSite(360).log("RDM is not installed (finishResult=false), filtering stale 'R' prefix from clientState");
            if (ResultUtil.startsWith(clientState, "R")) {
                clientState = clientState.substring("R".length());
                clientState.getClass();
            }
        }
        LOG.atInfo().atSite(359).log("clientState: %s", clientState);
        boolean sotaBoot = this.control.isSotaBoot();
        LOG.atInfo().atSite(365).log("ro.boot.sota: %b", sotaBoot);
        boolean factoryOtaReboot = this.control.isFactoryOtaReboot();
        LOG.atInfo().atSite(362).log("persist.vendor.factoryota.reboot: %b", factoryOtaReboot);
        byte[][] buffers = new byte[][] {
                encodeField(imei, 9), // 0x09 9 TAG
                encodeField(serialNumber, 10), // 0x0A 10 TAG
                encodeField(clientState, 11), // 0x0B 11 TAG
                encodeField(String.valueOf(sotaBoot), 0x0C),
                encodeField(String.valueOf(factoryOtaReboot), 0x0D),
                encodeField(String.valueOf((int) this.status.getLevel()), 0x0E),
                encodeField(String.valueOf((int) (this.status.getVersion() * 1000.0)), 0x0F)
        };
        int totalLength = 0;
        for (int i = 0; i < buffers.length; i++) {
            totalLength += buffers[i].length;
        }
        byte[] result = new byte[totalLength + 2];
        result[0] = (byte) (result.length >> 8);
        result[1] = (byte) result.length;
        int destPos = 2;
        for (int i = 0; i < buffers.length; i++ ) {
            byte[] buffer = buffers[i];
            System.arraycopy(buffer, 0, result, destPos, buffer.length);
            destPos += buffer.length;
        }
        LogApi api = (LogApi) LOG.atInfo().atSite(358);
        HexEncoding hexEncoding = HexEncoding.INSTANCE;
        HexEncoding upperCaseEncoding = hexEncoding.upperCaseVariant;
        if (upperCaseEncoding == null) {
            // Derives the upper-case variant of the hex alphabet once and caches it
            EncodingAlphabet alphabet = hexEncoding.alphabet;
            char[] chars = alphabet.chars;
            EncodingAlphabet upperAlphabet = alphabet;
            for (int i = 0; i < chars.length; i++) {
                if (AsciiChars.isLowerCase(chars[i])) {
                    boolean hasUpperCase = false;
                    for (int j = 0; j < chars.length; j++) {
                        if (chars[j] >= 'A' && chars[j] <= 'Z') {
                            hasUpperCase = true;
                            break;
                        }
                    }
                    Checks.checkState(!hasUpperCase, "Cannot call upperCase() on a mixed-case alphabet");
                    char[] upperChars = new char[chars.length];
                    for (int j = 0; j < chars.length; j++) {
                        int ch = chars[j];
                        if (AsciiChars.isLowerCase((char) ch)) {
                            ch ^= 0x20;
                        }
                        upperChars[j] = (char) ch;
                    }
                    upperAlphabet = new EncodingAlphabet(alphabet.name.concat(".upperCase()"), upperChars);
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
                                    throw new IllegalStateException(Checks.format(
                                            "Can't ignoreCase() since '%s' and '%s' encode different values",
                                            Character.valueOf((char) upper), Character.valueOf((char) lower)));
                                }
                                newDecodabet[lower] = upperValue;
                            }
                        }
                        upperAlphabet = new EncodingAlphabet(upperAlphabet.name.concat(".ignoreCase()"),
                                upperAlphabet.chars, newDecodabet, true);
                    }
                    break;
                }
            }
            if (upperAlphabet == alphabet) {
                upperCaseEncoding = hexEncoding;
            } else {
                upperCaseEncoding = new AlphabetHexEncoding(upperAlphabet);
            }
            hexEncoding.upperCaseVariant = upperCaseEncoding;
        }
        api.log("extractRelevantData: %s \n", upperCaseEncoding.encode(result));
        return result;
    }
}
