/*
 * The four variants, with ordinals 0 to 3 in declaration order.
 */
package unnamed;

public enum OtaVariant {
    OTA,
    RDM,
    CSKU,
    ITSD
}
