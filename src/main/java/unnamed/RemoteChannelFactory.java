package unnamed;

import android.content.pm.PackageManager;
import io.grpc.Status;

/**
 * Security policy for a channel to a server in another app: the server's uid must hold the expected
 * package, signed as the signature helper trusts.
 */
public final class RemoteChannelFactory {
    private final PackageManager packageManager;
    private final PackageIdentity packageIdentity;
    private final SignatureHelper signatureHelper;

    public RemoteChannelFactory(PackageManager packageManager, PackageIdentity packageIdentity,
            SignatureHelper signatureHelper) {
        this.packageManager = packageManager;
        this.packageIdentity = packageIdentity;
        this.signatureHelper = signatureHelper;
    }

    /** The status a transport applies to calls to a server running as {@code uid}. */
    public Status checkAuthorization(int uid) {
        String[] packages = packageManager.getPackagesForUid(uid);
        if (packages != null) {
            for (String packageName : packages) {
                if (packageName.equals(packageIdentity.packageName)
                        && signatureHelper.isTrusted(packageManager, packageName)) {
                    return Status.OK;
                }
            }
        }
        return Status.PERMISSION_DENIED.withDescription(
                "uid " + uid + " is not " + packageIdentity.packageName + " with a trusted signature");
    }
}
