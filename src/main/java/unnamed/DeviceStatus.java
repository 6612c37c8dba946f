/*
 * Contract for battery readings and identity values, plus saving and restoring display settings.
 */
package unnamed;

public interface DeviceStatus {
    double getBatteryLevel();

    double getBatteryTemperature();

    double getBatteryVoltage();

    String getUpdateName();

    String getImei();

    String getSerial();

    void loadBatteryStatus();

    void backupSettings();

    void restoreSettings();
}
