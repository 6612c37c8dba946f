/*
 * Drives the factory OTA flow through Android system properties. readProperties caches whether the
 * reboot and SOTA properties equal "enabled", and the query methods report those cached flags, so
 * readProperties has to run before them. Other methods write trigger or state properties. Where a
 * result is awaited, they poll with RetryUtils every second for up to five seconds.
 * clearProperties resets the reboot trigger and the LPM boot property, and writeScheduleShipMode
 * maps the configured session id onto the ship-mode property.
 */
package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import java.time.Duration;

public class FactoryOtaController implements FactoryOtaControl {
    public static final aug LOG = aug.i("aie");
    private static final Duration POLL_INTERVAL = Duration.ofSeconds(1L);
    private static final Duration TIMEOUT = Duration.ofSeconds(5L);
    /**
     * Returned by restoreNfcFlag; nothing in this class assigns it.
     */
    public boolean nfcFlag;
    public boolean rebootEnabled;
    public boolean sotaEnabled;
    private final Context appContext;

    public FactoryOtaController(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public final boolean isFactoryOtaStarted() {
        // Either flag alone counts as started; when both are set, only the reboot property is
        // logged.
        boolean started = rebootEnabled || sotaEnabled;
        if (started) {
            if (rebootEnabled) {
                ((auf) ((auf) LOG.c()).H(604)).q("FactoryOTA client start property with: %s", "persist.vendor.factoryota.reboot");
            } else {
                ((auf) ((auf) LOG.c()).H(604)).q("FactoryOTA client start property with: %s", "ro.boot.sota");
            }
        }
        return started;
    }

    @Override
    public final void clearProperties() {
        ((auf) ((auf) LOG.c()).H(603)).n("Clear Factory OTA client property");
        SystemPropertyWriter.set("persist.vendor.factoryota.reboot", "disable");
        SystemPropertyWriter.set("persist.vendor.radio.bootwithlpm", "0");
    }

    @Override
    public final void readProperties() {
        // An unset property reads as "null", which never equals "enabled", so a missing property
        // leaves its flag false.
        String rebootValue = SystemProperties.get("persist.vendor.factoryota.reboot", "null");
        String sotaValue = SystemProperties.get("ro.boot.sota", "null");
        aty logger = LOG;
        ((auf) ((auf) logger.c()).H(605)).y("%s value: %s, %s value: %s", "persist.vendor.factoryota.reboot", rebootValue, "ro.boot.sota", sotaValue);
        rebootEnabled = rebootValue.equals("enabled");
        sotaEnabled = sotaValue.equals("enabled");
        ((auf) ((auf) logger.c()).H(606)).y("%s value: %s, %s value: %s", "persist.vendor.factoryota.reboot", rebootEnabled, "ro.boot.sota", sotaEnabled);
    }

    @Override
    public final void writeScheduleShipMode() {
        int sessionId = FactoryOtaConfiguration.getInstance(appContext).sessionId;
        ((auf) ((auf) LOG.c()).H(611)).o("writeScheduleShipMode:%d", sessionId);
        // Session 1 maps to "on", 2 to "off", and any other id, including 0, to "default".
        if (sessionId == 1) {
            ((auf) ((auf) LOG.c()).H(613)).n("Make schedule_shipmode on");
            SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "on");
        } else if (sessionId == 2) {
            ((auf) ((auf) LOG.c()).H(614)).n("Make schedule_shipmode off");
            SystemPropertyWriter.set("persist.vendor.nfc.factoryota.schedule_shipmode", "off");
        } else {
            ((auf) ((auf) LOG.c()).H(612)).n("Make schedule_shipmode default");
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
        ((auf) ((auf) LOG.c()).H(607)).n("start to restore NFC flag");
        // The trigger is written before polling so the wait covers the response to it; nfcFlag is
        // returned as it stands once the wait ends, whatever RetryUtils returned.
        SystemPropertyWriter.set("persist.vendor.factoryota.enable_sota", "triggered");
        RetryUtils.runWithRetry(new ActionTask(this, 16), TIMEOUT, POLL_INTERVAL, true);
        return nfcFlag;
    }

    @Override
    public final boolean saveSotaConfig() {
        SystemPropertyWriter.set("persist.vendor.factoryota.save_sota_config", "triggered");
        // Unlike restoreNfcFlag, the boolean that RetryUtils returns is passed straight back to
        // the caller.
        return RetryUtils.runWithRetry(new RetryTask(3), TIMEOUT, POLL_INTERVAL, false);
    }

    @Override
    public final void enableFactoryOtaMode() {
        ((auf) ((auf) LOG.c()).H(610)).n("Set persist properties for enable Factory OTA mode");
        RetryUtils.runWithRetry(new RetryTask(4), TIMEOUT, POLL_INTERVAL, true);
    }
}
