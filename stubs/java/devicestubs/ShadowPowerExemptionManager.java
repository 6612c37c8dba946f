/*
 * Stand-in for the device idle controller behind android.os.PowerExemptionManager. Under Robolectric
 * no "deviceidle" service is published, so the platform class cannot even be built and
 * getSystemService(PowerExemptionManager.class) throws. This shadow builds without the service and
 * records every temporary allow-list request (package, reason code, reason, duration) the way the
 * service would take it, so tests can read them.
 * Registered for the whole app in src/test/resources/robolectric.properties.
 */
package devicestubs;

import android.content.Context;
import android.os.PowerExemptionManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = PowerExemptionManager.class, minSdk = 31)
public class ShadowPowerExemptionManager {
    private static final List<String> temporaryAllowList = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected void addToTemporaryAllowList(String packageName, int reasonCode, String reason, long durationMs) {
        temporaryAllowList.add(packageName + " " + reasonCode + " " + reason + " " + durationMs);
    }

    /** The temporary allow-list requests so far, as "package reasonCode reason durationMs". */
    public static List<String> temporaryAllowList() {
        synchronized (temporaryAllowList) {
            return new ArrayList<>(temporaryAllowList);
        }
    }

    @Resetter
    public static void reset() {
        temporaryAllowList.clear();
    }
}
