/*
 * Reads battery level, temperature and voltage from the sticky battery broadcast and forwards
 * identity queries to identityProvider, which must be assigned first. restoreSettings undoes
 * backupSettings through the device_info preferences. Backup saves the original screen-off timeout
 * and, on watches, an always-on display code, then turns always-on display off and sets a 3-second
 * timeout. Restore writes the saved values back and deletes their keys. A stored -1000 ms timeout
 * or a display code of 0 means nothing usable was saved.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.wear.Sdk;
import com.google.wear.modes.AmbientMode;
import com.google.wear.modes.ModeManager;

import java.time.Duration;
import java.util.Optional;

public final class DeviceStatusImpl implements DeviceStatus {
    public static final Logger LOG = Logger.getLogger("aau");
    /**
     * Sentinel for "no saved timeout": it is the default when the key is absent, stored as -1000
     * ms.
     */
    private static final Duration invalidTimeout = Duration.ofSeconds(-1);
    /**
     * Timeout applied by backupSettings: 3000 ms once written to the setting.
     */
    private static final Duration defaultScreenTimeout = Duration.ofSeconds(3);
    public double batteryPercentage;
    public double batteryTemperature;
    public double batteryVoltage;
    private final Context context;
    /**
     * Must be set before loadBatteryStatus or any identity getter is called, since they
     * dereference it.
     */
    public DeviceIdentity identityProvider;

    public DeviceStatusImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    private final Duration getOriginalScreenTimeout() {
        // Returns -1000 ms when nothing is saved, so callers can compare against invalidTimeout.
        return Duration.ofMillis(this.context.getSharedPreferences("device_info", 0).getInt("original_screen_timeout", (int) invalidTimeout.toMillis()));
    }

    private final void setAlwaysOnDisplay(boolean enable) {
        ModeManager modeManager = (ModeManager) Sdk.getWearManager(this.context, ModeManager.class);
        // Without ModeManager, or below without AmbientMode, the method logs a warning and leaves
        // always-on display unchanged.
        if (modeManager == null) {
            ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(391)).log("Can not configure Always on Display without the ModeManager");
            return;
        }
        Optional ofNullable = Optional.ofNullable(modeManager.getAmbientMode());
        if (!ofNullable.isPresent()) {
            ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(392)).log("Can not configure Always on Display without the AmbientMode");
            return;
        }
        AmbientMode ambientMode = (AmbientMode) ofNullable.get();
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(393)).log("isConfigured: %s, isActive: %s and setConfigured: %s", ambientMode.isConfigured(), ambientMode.isActive(), enable);
        ambientMode.setConfigured(enable);
    }

    private final void setScreenOffTimeout(Duration duration) {
        // The setting takes whole milliseconds, so 3 s is written as 3000.
        Settings.System.putInt(this.context.getContentResolver(), "screen_off_timeout", (int) duration.toMillis());
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(394)).log("[setSettingsSystemScreenOffTimeout]screen off setting:: %d ms", duration.toMillis());
    }

    @Override
    public final double getBatteryLevel() {
        return this.batteryPercentage;
    }

    @Override
    public final double getBatteryTemperature() {
        return this.batteryTemperature;
    }

    @Override
    public final double getBatteryVoltage() {
        return this.batteryVoltage;
    }

    @Override
    public final String getImei() {
        return this.identityProvider.getImei();
    }

    @Override
    public final String getSerial() {
        return this.identityProvider.getSerial();
    }

    @Override
    public final String getUpdateName() {
        return this.identityProvider.getBuildNumber();
    }

    @Override
    public final void backupSettings() {
        Duration originalScreenTimeout = getOriginalScreenTimeout();
        Duration duration = invalidTimeout;
        // The current system timeout is captured only when nothing is saved. A saved value
        // therefore survives repeated backups until restoreSettings removes it.
        if (originalScreenTimeout.compareTo(duration) <= 0) {
            // If the system setting is absent too, -1000 is stored, which a later backup
            // overwrites and restoreSettings skips.
            Duration ofMillis = Duration.ofMillis(Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout", (int) duration.toMillis()));
            ((LogBuilder) ((LogBuilder) LOG.info()).atLine(385)).log("[getSettingsSystemScreenOffTimeout]original screen off setting:: %d ms", ofMillis.toMillis());
            SharedPreferences.Editor edit = this.context.getSharedPreferences("device_info", 0).edit();
            edit.putInt("original_screen_timeout", (int) ofMillis.toMillis());
            edit.apply();
        }
        if (this.context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            ModeManager modeManager = (ModeManager) Sdk.getWearManager(this.context, ModeManager.class);
            // The code stays 0 when ModeManager or AmbientMode is unavailable, and restoreSettings
            // then skips the always-on restore.
            int i = 0;
            if (modeManager == null) {
                ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(382)).log("Can not get the status from Always on Display without the ModeManager");
            } else {
                Optional ofNullable = Optional.ofNullable(modeManager.getAmbientMode());
                if (ofNullable.isPresent()) {
                    AmbientMode ambientMode = (AmbientMode) ofNullable.get();
                    ((LogBuilder) ((LogBuilder) LOG.info()).atLine(384)).log("isConfigured: %s and isActive: %s", ambientMode.isConfigured(), ambientMode.isActive());
                    // 1: always-on display was on, 2: it was off
                    i = !ambientMode.isConfigured() && !ambientMode.isActive() ? 2 : 1;
                } else {
                    ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(383)).log("Can not get the status from Always on Display without the AmbientMode");
                }
            }
            // Saved only when no known code (1 or 2) is saved, so a second call keeps the original.
            SharedPreferences deviceInfo = this.context.getSharedPreferences("device_info", 0);
            if (deviceInfo.getInt("original_always_on_display", 0) == 0) {
                SharedPreferences.Editor edit2 = deviceInfo.edit();
                edit2.putInt("original_always_on_display", i);
                edit2.apply();
            }
            // Always-on display is turned off only after its original state has been recorded.
            setAlwaysOnDisplay(false);
        }
        // The short timeout is applied on every device, watch or not.
        setScreenOffTimeout(defaultScreenTimeout);
    }

    @Override
    public final void loadBatteryStatus() {
        ((LogBuilder) ((LogBuilder) LOG.info()).atLine(386)).log("Load Battery status");
        // A null receiver returns the current sticky battery intent without registering anything,
        // or null when none exists.
        Intent registerReceiver = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (registerReceiver == null) {
            ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(388)).log("Can not get battery info. batteryStatus == null");
            // Without a battery intent all three readings are reset to zero rather than kept from
            // an earlier call.
            this.batteryPercentage = 0.0d;
            this.batteryTemperature = 0.0d;
            this.batteryVoltage = 0.0d;
        } else {
            int intExtra = registerReceiver.getIntExtra("level", -1);
            int intExtra2 = registerReceiver.getIntExtra("scale", -1);
            // Voltage arrives in millivolts, so 3850 becomes 3.85 V.
            this.batteryVoltage = ((double) registerReceiver.getIntExtra("voltage", -1)) / 1000.0d;
            // With a scale of 0 the percentage keeps its previous value. Otherwise, for example,
            // level 45 of scale 100 gives 45.0 and level 3 of scale 5 gives 60.0.
            if (intExtra2 != 0) {
                this.batteryPercentage = (double) (intExtra * 100) / intExtra2;
            }
            // Temperature arrives in tenths of a degree Celsius, so 312 becomes 31.2.
            this.batteryTemperature = ((double) registerReceiver.getIntExtra("temperature", -1)) / 10.0d;
            ((LogBuilder) ((LogBuilder) LOG.info()).atLine(387)).log("[loadBatteryStatus]percentage: %.1f, temperature: %.1f, voltage: %.3f V", this.batteryPercentage, this.batteryTemperature, this.batteryVoltage);
        }
        // Identity values are reloaded on each call, whether or not battery info was found.
        this.identityProvider.loadImeiAndSerial();
        this.identityProvider.loadBuildNumber();
    }

    @Override
    public final void restoreSettings() {
        if (this.context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            int i = this.context.getSharedPreferences("device_info", 0).getInt("original_always_on_display", 0);
            // Code 1 re-enables always-on display, code 2 keeps it off, and 0 or any other value
            // is skipped.
            if (i == 1) {
                setAlwaysOnDisplay(true);
            } else if (i == 2) {
                setAlwaysOnDisplay(false);
            } else {
                ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(390)).log("default Always on Display value. Skip restore");
            }
            // The saved code is removed whatever it was, so the next backup records the state
            // afresh.
            this.context.getSharedPreferences("device_info", 0).edit().remove("original_always_on_display").apply();
        }
        Duration originalScreenTimeout = getOriginalScreenTimeout();
        // When no timeout was saved, the method returns here and no key is removed.
        if (originalScreenTimeout.equals(invalidTimeout)) {
            ((LogBuilder) ((LogBuilder) LOG.warning()).atLine(389)).log("invalid Screen off time out value. Skip restore");
            return;
        }
        setScreenOffTimeout(originalScreenTimeout);
        // The saved timeout is deleted only after it has been written back.
        this.context.getSharedPreferences("device_info", 0).edit().remove("original_screen_timeout").apply();
    }
}
