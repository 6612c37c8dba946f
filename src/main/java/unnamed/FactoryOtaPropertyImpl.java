/*
 * Reads and writes Android system properties that steer a factory OTA flow. loadProperties caches
 * two properties in rebootEnabled and sotaEnabled, and isRebootEnabled, isSotaEnabled and
 * hasStartProperty only read those fields, so they report false until loadProperties runs. The
 * trigger methods write a property first and then hand a task to RetryRunner with the long and
 * short durations.
 */
package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import java.time.Duration;

public class FactoryOtaPropertyImpl implements ZombieProperty {
    private final Context context;
    public boolean nfcFlagRestored;
    public boolean rebootEnabled;
    public boolean sotaEnabled;
    public static final LoggerFactory logger = LoggerFactory.forTag("aca");
    /**
     * Every RetryRunner call below passes LONG_TIMEOUT before SHORT_TIMEOUT.
     */
    private static final Duration SHORT_TIMEOUT = Duration.ofSeconds(1);
    private static final Duration LONG_TIMEOUT = Duration.ofSeconds(5);
    
public FactoryOtaPropertyImpl(Context context) {
	       // Keeps the application context rather than the caller's, so a shorter-lived context is
	       // not retained.
	       this.context = context.getApplicationContext();
	   }
    @Override // unnamed.ZombieProperty
    public final void clearProperties() {
		     ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(495)).log("Clear Factory OTA client property");
		     // Writes disable for the reboot property and 0 for bootwithlpm.
		     SystemPropertyWriter.set("persist.vendor.factoryota.reboot", "disable");
		     SystemPropertyWriter.set("persist.vendor.radio.bootwithlpm", "0");
		  }
    
    @Override // unnamed.ZombieProperty
    public final void loadProperties() {
		     // A missing property reads as the string null, which is not enabled, so the flag ends
		     // up false.
		     String rebootValue = SystemProperties.get("persist.vendor.factoryota.reboot", "null");
		     String sotaValue = SystemProperties.get("ro.boot.sota", "null");
		     ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(497)).log("%s value: %s, %s value: %s", "persist.vendor.factoryota.reboot", rebootValue, "ro.boot.sota", sotaValue);
		     boolean reboot;
		     // Only the exact value enabled sets the flag; enable or ENABLED leave it false.
		     if (rebootValue.equals("enabled")) {
		        reboot = true;
		     } else {
		        reboot = false;
		     }
		
		     this.rebootEnabled = reboot;
		     boolean sota;
		     if (sotaValue.equals("enabled")) {
		        sota = true;
		     } else {
		        sota = false;
		     }
		
		     this.sotaEnabled = sota;
		     ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(498)).log("%s value: %s, %s value: %s", "persist.vendor.factoryota.reboot", this.rebootEnabled, "ro.boot.sota", this.sotaEnabled);
		  }
    
    @Override // unnamed.ZombieProperty
    public final void writeScheduleShipMode() {
		     // The retryCount value picks the ship-mode setting: 1 writes on, 2 writes off, and
		     // any other value, including 0, writes default.
		     int mode = OtaSettings.getInstance(this.context).retryCount;
		     ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(503)).log("writeScheduleShipMode:%d", mode);
		     if (mode != 1) {
		        if (mode != 2) {
		           ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(504)).log("Make schedule_shipmode default");
		           SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "default");
		        } else {
		           ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(506)).log("Make schedule_shipmode off");
		           SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "off");
		        }
		     } else {
		        ((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(505)).log("Make schedule_shipmode on");
		        SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "on");
		     }
		  }
    
    @Override // unnamed.ZombieProperty
    public final boolean isRebootEnabled() {
        return this.rebootEnabled;
    }

    @Override // unnamed.ZombieProperty
    public final boolean isSotaEnabled() {
        return this.sotaEnabled;
    }

    @Override // unnamed.ZombieProperty
    public final boolean hasStartProperty() {
        String str;
        // Returns false when neither flag is set; when both are set, the logged name is the reboot
        // property.
        if (!this.rebootEnabled && !this.sotaEnabled) {
            return false;
        }
        if (true != this.rebootEnabled) {
            str = "ro.boot.sota";
        } else {
            str = "persist.vendor.factoryota.reboot";
        }
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(496)).log("FactoryOTA client start property with: %s", str);
        return true;
    }

    @Override // unnamed.ZombieProperty
    public final boolean restoreNfcFlag() {
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(499)).log("start to restore NFC flag");
        // The trigger property is written before the retry run starts; the method then returns
        // nfcFlagRestored as it stands when runWithRetryLogged returns, and the task is given this
        // instance.
        SystemPropertyWriter.set("persist.vendor.factoryota.enable_sota", "triggered");
        RetryRunner.runWithRetryLogged(new TaskRunnable(this, 14), LONG_TIMEOUT, SHORT_TIMEOUT);
        return this.nfcFlagRestored;
    }

    @Override // unnamed.ZombieProperty
    public final boolean saveSotaConfig() {
        SystemPropertyWriter.set("persist.vendor.factoryota.save_sota_config", "triggered");
        // Returns the retry runner's boolean result directly, unlike restoreNfcFlag, which reads a
        // field.
        return RetryRunner.runWithRetry(new IndexedTask(2), LONG_TIMEOUT, SHORT_TIMEOUT, false);
    }

    @Override // unnamed.ZombieProperty
    public final void enableFactoryOtaMode() {
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(502)).log("Set persist properties for enable Factory OTA mode");
        RetryRunner.runWithRetryLogged(new IndexedTask(3), LONG_TIMEOUT, SHORT_TIMEOUT);
    }
}
