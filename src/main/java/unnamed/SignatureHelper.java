/*
 * A single process-wide instance, made on the first getInstance call, compares package signatures
 * through PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether an installed package is signed with the same certificate as this app. */
public final class SignatureHelper {
    private static SignatureHelper instance;

    private final Context context;

    private SignatureHelper(Context context) {
        this.context = context;
    }

    public static synchronized SignatureHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that no activity is held by the static field, and
            // later calls ignore their context.
            instance = new SignatureHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isTrusted(PackageManager packageManager, String packageName) {
        // Any result other than SIGNATURE_MATCH gives false.
        return packageManager.checkSignatures(context.getPackageName(), packageName)
                == PackageManager.SIGNATURE_MATCH;
    }
}
