/*
 * Contract for identity sources: the load methods fill values that the getters then return.
 */
package unnamed;

public interface DeviceIdentity {
    String getBuildNumber();

    String getImei();

    String getSerial();

    void loadBuildNumber();

    void loadImeiAndSerial();
}
