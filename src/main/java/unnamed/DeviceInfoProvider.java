/*
 * Builds the device info reply for sub-AID bit 0x01. It gathers an IMEI, a serial, the stored
 * client state, two control flags, a byte count and an elapsed time in milliseconds. Each value is
 * TLV-encoded with tags 0x09 to 0x0F, and the fields are joined behind a two-byte big-endian total
 * length. Once factory OTA has started, the IMEI and serial come from OtaStatus getters instead of
 * telephony and Build.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.google.common.io.BaseEncoding;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Objects;

import javax.inject.Inject;
import kotlin.text.StringsKt;

public final class DeviceInfoProvider implements DeviceInfoSource {
    private static final Logger LOG = Logger.forName("afi");

    private final Context context;
    private final OtaStatus status;
    private final OtaStateStore stateStore;
    private final FactoryOtaControl control;
    private final ProvisioningStateStore provisioning;

    @Inject
    public DeviceInfoProvider(
            @ApplicationContext Context context,
            OtaStatus status,
            OtaStateStore stateStore,
            FactoryOtaControl control,
            ProvisioningStateStore provisioning
    ) {
        this.context = Objects.requireNonNull(context);
        this.status = Objects.requireNonNull(status);
        this.stateStore = Objects.requireNonNull(stateStore);
        this.control = Objects.requireNonNull(control);
        this.provisioning = Objects.requireNonNull(provisioning);
    }

    /**
     * Writes the type byte, then the length byte, then the low 8 bits of each char. For example,
     * ("true", 0x0C) gives 0C 04 74 72 75 65. The length byte holds value.length() modulo 256.
     */
    private static byte[] encodeField(String value, int fieldType) {
        byte[] buffer = new byte[2 + value.length()];
        buffer[0] = (byte) fieldType;
        buffer[1] = (byte) value.length();
        // j advances in step with i, so char i lands at buffer index 2 + i, just after the two
        // header bytes.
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
        // Runs before any OtaStatus getter is read in this method.
        this.status.reset();
        String imei;
        if (this.control.isFactoryOtaStarted()) {
            String storedImei = this.status.getVersion();
            imei = storedImei != null ? storedImei : "";
        } else {
            PackageManager pm = this.context.getPackageManager();
            Objects.requireNonNull(pm);
            boolean hasTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            if (hasTelephony) {
                TelephonyManager telephony = this.context.getSystemService(TelephonyManager.class);
                Objects.requireNonNull(telephony);
                try {
                    // Reads slot 0. A null result fails requireNonNull, and that exception, like
                    // any other from telephony, is caught below and turns the IMEI into an empty
                    // field.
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
        if (this.control.isFactoryOtaStarted()) {
            String storedSerial = this.status.getProjectName();
            serialNumber = storedSerial != null ? storedSerial : "";
        } else {
            LOG.atInfo().atSite(363).log("get serial number from Android");
            // Not inside a try, so any exception thrown here propagates out of buildDeviceInfo.
            serialNumber = Build.getSerial();
        }
        LOG.atInfo().atSite(364).log("serialNumber: %s", serialNumber);
        // Runs after the log line, so a null serial is still logged before the
        // NullPointerException.
        Objects.requireNonNull(serialNumber);
        String clientState = this.stateStore.getState();
        boolean hasRdm = this.provisioning.isFinishResult();
        // Case-sensitive and removes one leading "R" only: with finishResult false, "RR2" becomes
        // "R2", and with finishResult true the value is left unchanged.
        if ((!hasRdm) && StringsKt.startsWith(clientState, "R", false)) {
            LOG.atInfo().atSite(360).log("RDM is not installed (finishResult=false), filtering stale 'R' prefix from clientState");
            if (StringsKt.startsWith(clientState, "R", false)) {
                clientState = clientState.substring("R".length());
                clientState.getClass();
            }
        }
        LOG.atInfo().atSite(359).log("clientState: %s", clientState);
        boolean sotaBoot = this.control.isSotaEnabled();
        LOG.atInfo().atSite(365).log("ro.boot.sota: %b", sotaBoot);
        boolean factoryOtaReboot = this.control.isRebootEnabled();
        LOG.atInfo().atSite(362).log("persist.vendor.factoryota.reboot: %b", factoryOtaReboot);
        // The field order fixes the byte order of the reply. The flags are encoded as the text
        // "true" or "false", and the numbers as decimal text after truncation to int.
        byte[][] buffers = new byte[][] {
                encodeField(imei, 9), // 0x09 9 TAG
                encodeField(serialNumber, 10), // 0x0A 10 TAG
                encodeField(clientState, 11), // 0x0B 11 TAG
                encodeField(String.valueOf(sotaBoot), 0x0C),
                encodeField(String.valueOf(factoryOtaReboot), 0x0D),
                encodeField(String.valueOf((int) this.status.getBytesDownloaded()), 0x0E),
                encodeField(String.valueOf((int) (this.status.getElapsedSeconds() * 1000.0)), 0x0F)
        };
        int totalLength = 0;
        for (int i = 0; i < buffers.length; i++) {
            totalLength += buffers[i].length;
        }
        // The two extra bytes hold the length, and that length counts itself: fields totalling 40
        // bytes give a 42-byte array with header 00 2A.
        byte[] result = new byte[totalLength + 2];
        result[0] = (byte) (result.length >> 8);
        result[1] = (byte) result.length;
        int destPos = 2;
        for (int i = 0; i < buffers.length; i++ ) {
            byte[] buffer = buffers[i];
            System.arraycopy(buffer, 0, result, destPos, buffer.length);
            destPos += buffer.length;
        }
        // Logs the whole reply as uppercase hex.
        LogApi api = (LogApi) LOG.atInfo().atSite(358);
        BaseEncoding upperCaseEncoding = BaseEncoding.base16().upperCase();
        api.log("extractRelevantData: %s \n", upperCaseEncoding.encode(result));
        return result;
    }
}
