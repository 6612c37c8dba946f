/*
 * Contract for loading device settings and reading the loaded IMEI.
 */
package unnamed;

public interface DeviceConfig {
    String getImei();

    void loadConfig(boolean isSecondaryUser);
}
