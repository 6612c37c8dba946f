/*
 * Mutable flags that stop and unzipOtaPackage share to track whether the engine is cancellable and
 * bound.
 */
package unnamed;

final class OtaFlags {
    boolean cancellable;
    boolean bound;

    public OtaFlags() {
        super();
    }
}
