package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.google.common.io.BaseEncoding;

import dagger.hilt.android.qualifiers.ApplicationContext;


import javax.inject.Inject;

public final class DeviceInfoBuilder implements DeviceInfoSource {
    private final DeviceStatus serialSource;
    private final OtaStateStore clientStateSource;
    private final ZombieProperty sotaSource;
    private final Context context;
    private static final LoggerFactory logger = LoggerFactory.forName("zc");

    @Override
    public final byte[] getDeviceInfo() {
        this.serialSource.loadBatteryStatus();

        String deviceImei;
        if (this.sotaSource.useStoredDeviceInfo()) {
            deviceImei = this.serialSource.getImei();
            if (deviceImei == null) {
                deviceImei = "";
            }
        } else {
            PackageManager packageManager = this.context.getPackageManager();
            packageManager.getClass();
            if (packageManager.hasSystemFeature("android.hardware.telephony")) {
                Object service = this.context.getSystemService(TelephonyManager.class);
                service.getClass();
                TelephonyManager telephonyManager = (TelephonyManager) service;
                deviceImei = "";

                try {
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
        byte[] batteryVoltageWithTag = encodeTlv(String.valueOf((int) (this.serialSource.getBatteryVoltage() * 1000.0)), TAG_BATTERY_VOLTAGE);
        byte[][] deviceInfos = new byte[][]{deviceImeiWithTag, deviceSerialNumberWithTag, deviceClientStateWithTag, deviceSotaStateWithTag, deviceOtaRebootWithTag, batteryLevelWithTag, batteryVoltageWithTag};
        int deviceInfoTotalLength = 0;

        for (int i = 0; i < 7; ++i) {
            deviceInfoTotalLength += deviceInfos[i].length;
        }

        // Two leading bytes carry the total length.
        int HEADER_LENGTH = 2;
        byte[] resultData = new byte[deviceInfoTotalLength + HEADER_LENGTH];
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
        // Upper-case hex encoding of the result.
        String extractedData = BaseEncoding.base16().upperCase().encode(resultData);

        lb.log("extractRelevantData: %s \n", extractedData.toString());

        return resultData;
    }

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
        context.getClass();
        this.context = context;
        this.serialSource = serialSource;
        this.clientStateSource = clientStateSource;
        this.sotaSource = sotaSource;
    }
}
