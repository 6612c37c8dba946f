package unnamed;

/**
 * The factory OTA ("zombie") properties: reads the start properties, and triggers the vendor
 * handlers that save the config, restore the NFC flag and enable the factory OTA mode.
 */
public interface FactoryOtaControl {
    boolean isFactoryOtaStarted();

    void clearProperties();

    void readProperties();

    void writeScheduleShipMode();

    boolean isRebootEnabled();

    boolean isSotaEnabled();

    boolean restoreNfcFlag();

    boolean saveSotaConfig();

    void enableFactoryOtaMode();
}
