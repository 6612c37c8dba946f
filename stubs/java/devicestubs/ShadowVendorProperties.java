/*
 * Stand-in for the vendor side of SystemProperties under Robolectric: keeps Robolectric's property
 * store, records every write (the app blanks some values right after use, e.g. the CSKU record), and
 * answers the vendor handler's trigger the way the device's init handler does:
 * persist.vendor.factoryota.save_sota_config "triggered" -> "completed".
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
        if ("persist.vendor.factoryota.save_sota_config".equals(key) && "triggered".equals(value)) {
            ShadowSystemProperties.native_set(key, "completed");
        }
    }
}
