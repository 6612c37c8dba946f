/*
 * Loads device settings: for a secondary user it first reads the IMEI from a system property and
 * runs reporting task 15 under RetryUtils, then every call runs task 16 the same way. getImei
 * returns the imei field, null from construction until something sets it.
 */
package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import javax.inject.Inject;

public class DeviceConfigImpl implements DeviceConfig {
    public String imei = null;
    public final Context context;

    @Inject
    public DeviceConfigImpl(Context context) {
        this.context = context;
    }

    @Override
    public final String getImei() {
        return this.imei;
    }

    @Override
    public final void loadConfig(final boolean isSecondaryUser) {
        if (isSecondaryUser) {
            // An unset property yields null, so getImei can still return null after this.
            this.imei = SystemProperties.get("ro.boot.sota.imei", null);
            ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSiteId(417)).log("Get device config from system property, IMEI= %s", this.imei);
            RetryUtils.runWithRetry(new ReportingTask(this, 15), DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);
        }

        RetryUtils.runWithRetry(new ReportingTask(this, 16), DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);
    }

    public static final Logger LOGGER = Logger.create("agd");
}
