package unnamed;

/** The package a remote gRPC server must run in. */
public final class PackageIdentity {
    public final String packageName;

    public PackageIdentity(String packageName) {
        this.packageName = packageName;
    }
}
