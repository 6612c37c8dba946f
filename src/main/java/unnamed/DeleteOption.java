/*
 * Deletion flags; FileDeleter passes OVERRIDE_READ_ONLY on both of its deletion routes.
 */
package unnamed;

public enum DeleteOption {
    OVERRIDE_READ_ONLY
}
