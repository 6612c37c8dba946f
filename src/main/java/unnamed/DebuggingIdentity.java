/*
 * Supplies device identity for debug runs. The build number, and the IMEI when useFakeImei is set,
 * come from debuggingConfig instead of the device. debuggingConfig must be assigned before either
 * load method runs. The getters return null until the matching load has run.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.time.Duration;

import java.lang.ref.WeakReference;

public class DebuggingIdentity implements DeviceIdentity {
    public static DebuggingIdentity instance;
    public DebuggingConfig debuggingConfig;
    public final WeakReference contextRef;
    public String imei;
    public static final Logger LOG = Logger.getLogger("aaw");
    private static final Duration retryTimeout = Duration.ofMinutes(1);
    private static final Duration retryDelay = Duration.ofSeconds(1);

    private String buildNumber;
    private String serial;

    public DebuggingIdentity(Context context) {
        // Only a weak reference to the application context is held; task type 2 reads the context
        // through it.
        contextRef = new WeakReference(context.getApplicationContext());
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(395)).log("DebuggingImpl was created");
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
        // The build number is the config's extraNote, not a device property.
        this.buildNumber = this.debuggingConfig.extraNote;
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(396)).log("[loadBuildNumber]buildNumber: %s", this.buildNumber);
    }

    @Override
    public final void loadImeiAndSerial() {
        if (this.debuggingConfig.useFakeImei) {
            this.imei = this.debuggingConfig.extraLabel;
        } else {
            // Task type 2 reads the IMEI from TelephonyManager and throws while it is empty. It
            // runs with a one-minute timeout and a one-second delay.
            RetryRunner.runWithRetryLogged(new TaskRunnable(this, 2), retryTimeout, retryDelay);
        }
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(397)).log("[loadImei]imei: %s", this.imei);
        this.serial = Build.getSerial();
    }
}
