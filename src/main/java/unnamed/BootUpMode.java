package unnamed;

/**
 * The process that this boot runs, set from the update type. ProcessTypeResolver switches on the
 * ordinal, so the order is fixed.
 */
public enum BootUpMode {
    TYPE_INVALID,
    TYPE_ROM_UPDATE,
    TYPE_PACKAGES_INSTALL,
    TYPE_CSKU_UPDATE,
    TYPE_ESIM_UPDATE
}
