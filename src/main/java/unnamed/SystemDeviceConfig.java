/*
 * Device configuration that can take its IMEI from a system property and runs its setup steps as
 * logged retry tasks.
 */
package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import javax.inject.Inject;

public class SystemDeviceConfig implements DeviceConfig {
    public static final LoggerFactory logger = LoggerFactory.forName("zy");
    public final Context context;
    /**
     * Stays null until initConfig runs with useSystemProperty true, and stays null even then if
     * the property is unset, since null is the passed default.
     */
    public String imei;

    @Inject
    public SystemDeviceConfig(Context context2) {
        this.imei = null;
        this.context = context2;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void initConfig(boolean useSystemProperty) {
        if (useSystemProperty) {
            this.imei = SystemProperties.get("ro.boot.sota.imei", null);
            LoggerFactory loggerFactory = logger;
            ((LogBuilder) ((LogBuilder) loggerFactory.atInfo()).withLogSiteId(318)).log("Get device config from system property, IMEI= %s", this.imei);
            // With the flag set, task 13 runs here and task 14 still runs below, so both run with
            // 13 first; with the flag clear, only task 14 runs.
            RetryRunner.runWithRetryLogged(new TaskRunnable2(this, 13), DelayConstants.ONE_MINUTE, DelayConstants.HALF_SECOND);
        }
        RetryRunner.runWithRetryLogged(new TaskRunnable2(this, 14), DelayConstants.ONE_MINUTE, DelayConstants.HALF_SECOND);
    }
}
