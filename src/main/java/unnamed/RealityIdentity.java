/*
 * Supplies identity read from the device itself, shared through a lazily created single instance.
 * The build number comes from a system property. The IMEI comes from imeiProvider when that gives
 * a non-empty value, and otherwise from telephony slot 0. The getters return null until the
 * matching load has run.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.time.Duration;

public final class RealityIdentity implements DeviceIdentity {
    public static final Logger LOG = Logger.getLogger("aax");
    private static final Duration retryDelay = Duration.ofSeconds(1);
    private static final Duration retryTimeout = Duration.ofMinutes(1);
    private static RealityIdentity instance;
    public final Context context;
    public DeviceConfig imeiProvider;
    public String imei;
    private String buildNumber;
    private String serial;

    private RealityIdentity(Context context) {
        this.context = context.getApplicationContext();
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(399)).log("RealityImpl was created");
    }

    public static RealityIdentity getInstance(Context context) {
        // The first caller's context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new RealityIdentity(context);
        }
        return instance;
    }

    @Override
    public final String getBuildNumber() {
        return this.buildNumber;
    }

    @Override
    public final String getImei() {
        return this.imei;
    }

    @Override
    public final String getSerial() {
        return this.serial;
    }

    @Override
    public final void loadBuildNumber() {
        // Falls back to "err" when the property is unset.
        this.buildNumber = SystemProperties.get("ro.build.version.incremental", "err");
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(400)).log("[loadBuildNumber]buildNumber: %s, buildId: %s", this.buildNumber, Build.ID);
    }

    @Override
    public final void loadImeiAndSerial() {
        DeviceConfig deviceConfig = this.imeiProvider;
        // A null provider or an empty IMEI from it falls through to the telephony lookup.
        if (deviceConfig != null && !TextUtils.isEmpty(deviceConfig.getImei())) {
            this.imei = this.imeiProvider.getImei();
        } else {
            // Task type 3 reads telephony slot 0 and throws while the IMEI is empty; it runs with
            // a one-minute timeout and a one-second delay.
            RetryRunner.runWithRetryLogged(new TaskRunnable(this, 3), retryTimeout, retryDelay);
        }
        // The serial is read after the IMEI step, so it depends on that step returning normally.
        this.serial = Build.getSerial();
    }
}
