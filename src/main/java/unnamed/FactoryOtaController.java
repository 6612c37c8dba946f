package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import java.time.Duration;

/**
 * Reads the factory OTA system properties and triggers vendor actions by writing "triggered" to
 * properties, then polling.
 */
public class FactoryOtaController implements FactoryOtaControl {
    public static final LoggerFactory LOG = LoggerFactory.forName("aie");
    /**
     * Polls once per second and gives up after 5 seconds.
     */
    private static final Duration POLL_INTERVAL = Duration.ofSeconds(1L);
    private static final Duration TIMEOUT = Duration.ofSeconds(5L);
    public boolean nfcFlag;
    public boolean rebootEnabled;
    public boolean sotaEnabled;
    private final Context appContext;

    public FactoryOtaController(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public final boolean isFactoryOtaStarted() {
        // Both flags stay false until readProperties runs. When both are set, the reboot property
        // is the one logged.
        boolean started = rebootEnabled || sotaEnabled;
        if (started) {
            if (rebootEnabled) {
                ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(604)).log("FactoryOTA client start property with: %s", "persist.vendor.factoryota.reboot");
            } else {
                ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(604)).log("FactoryOTA client start property with: %s", "ro.boot.sota");
            }
        }
        return started;
    }

    @Override
    public final void clearProperties() {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(603)).log("Clear Factory OTA client property");
        // ro.boot.sota is read-only, so only the reboot property can be cleared here.
        SystemPropertyWriter.set("persist.vendor.factoryota.reboot", "disable");
        SystemPropertyWriter.set("persist.vendor.radio.bootwithlpm", "0");
    }

    @Override
    public final void readProperties() {
        // An unset property reads as "null". Only the exact, case-sensitive value "enabled" sets a
        // flag.
        String rebootValue = SystemProperties.get("persist.vendor.factoryota.reboot", "null");
        String sotaValue = SystemProperties.get("ro.boot.sota", "null");
        LoggerFactory logger = LOG;
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(605)).log("%s value: %s, %s value: %s", "persist.vendor.factoryota.reboot", rebootValue, "ro.boot.sota", sotaValue);
        rebootEnabled = rebootValue.equals("enabled");
        sotaEnabled = sotaValue.equals("enabled");
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(606)).log("%s value: %s, %s value: %s", "persist.vendor.factoryota.reboot", rebootEnabled, "ro.boot.sota", sotaEnabled);
    }

    @Override
    public final void writeScheduleShipMode() {
        int sessionId = FactoryOtaConfiguration.getInstance(appContext).sessionId;
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(611)).log("writeScheduleShipMode:%d", sessionId);
        // Session 1 maps to "on", 2 to "off", and any other value to "default".
        if (sessionId == 1) {
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(613)).log("Make schedule_shipmode on");
            SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "on");
        } else if (sessionId == 2) {
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(614)).log("Make schedule_shipmode off");
            SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "off");
        } else {
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(612)).log("Make schedule_shipmode default");
            SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "default");
        }
    }

    @Override
    public final boolean isRebootEnabled() {
        return rebootEnabled;
    }

    @Override
    public final boolean isSotaEnabled() {
        return sotaEnabled;
    }

    @Override
    public final boolean restoreNfcFlag() {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(607)).log("start to restore NFC flag");
        // nfcFlag is not reset before polling, so it keeps its previous value unless the polling
        // task changes it.
        SystemPropertyWriter.set("persist.vendor.factoryota.enable_sota", "triggered");
        RetryUtils.runWithRetry(new ActionTask(this, 16), TIMEOUT, POLL_INTERVAL, true);
        return nfcFlag;
    }

    @Override
    public final boolean saveSotaConfig() {
        SystemPropertyWriter.set("persist.vendor.factoryota.save_sota_config", "triggered");
        // Returns whether polling succeeded within the timeout.
        return RetryUtils.runWithRetry(new RetryTask(3), TIMEOUT, POLL_INTERVAL, false);
    }

    @Override
    public final void enableFactoryOtaMode() {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(610)).log("Set persist properties for enable Factory OTA mode");
        RetryUtils.runWithRetry(new RetryTask(4), TIMEOUT, POLL_INTERVAL, true);
    }
}
