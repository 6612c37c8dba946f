/*
 * Kinds of update; FactoryOtaConfiguration starts with OTA as its default.
 */
package unnamed;

public enum UpdateType {
    OTA,
    RDM,
    CSKU,
    ITSD,
    ESIM;

    private UpdateType() {
    }
}
