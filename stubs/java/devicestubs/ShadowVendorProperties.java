/*
 * Stand-in for the vendor side of SystemProperties under Robolectric: keeps Robolectric's property
 * store, records every write (the app blanks some values right after use, e.g. the CSKU record), and
 * answers the vendor handler's triggers the way the device's init handler does:
 * persist.vendor.factoryota.save_sota_config "triggered" -> "completed", and, where answersNfcRestore is
 * set (the start command's device), the NFC restore persist.vendor.factoryota.enable_sota "triggered" ->
 * "completed"; the tests' device leaves that one unanswered.
 */
package devicestubs;

import android.os.SystemProperties;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

@Implements(value = SystemProperties.class, isInAndroidSdk = false)
public class ShadowVendorProperties extends ShadowSystemProperties {
    private static final List<String> WRITES = new ArrayList<>();
    /** Whether the vendor handler answers the NFC restore trigger. */
    public static volatile boolean answersNfcRestore;

    /** Every write since the start, as "key=value", in order. */
    public static synchronized List<String> writes() {
        return new ArrayList<>(WRITES);
    }

    @Implementation
    protected static void native_set(String key, String value) {
        synchronized (ShadowVendorProperties.class) {
            WRITES.add(key + "=" + value);
        }
        ShadowSystemProperties.native_set(key, value);
        if ("triggered".equals(value) && ("persist.vendor.factoryota.save_sota_config".equals(key)
                || answersNfcRestore && "persist.vendor.factoryota.enable_sota".equals(key))) {
            ShadowSystemProperties.native_set(key, "completed");
        }
    }
}
