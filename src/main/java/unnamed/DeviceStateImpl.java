/*
 * Collects battery readings and build identifiers behind the OtaStatus interface, and saves and
 * restores screen settings around the OTA run. reset() reads the sticky battery intent and then
 * has the injected BuildInfo load the IMEI and build number, which the status getters expose
 * afterwards. pause() records the original screen-off timeout and, on watches, the
 * always-on-display state in the "device_info" preferences. It then turns that display mode off
 * and cuts the timeout to three seconds. resume() writes the saved values back and deletes their
 * keys. buildInfo must be assigned before reset() or the status getters are called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.google.wear.Sdk;
import com.google.wear.modes.AmbientMode;
import com.google.wear.modes.ModeManager;

import java.time.Duration;
import java.util.Optional;

/** Device state: battery status, build info and screen settings. */
public final class DeviceStateImpl implements OtaStatus {
  private final Context appContext;

  public BuildInfo buildInfo;
  public static final LoggerFactory logger = LoggerFactory.getLogger("agz");

  private static final Duration screenOffTimeout = Duration.ofSeconds(3);

  /**
   * Marks "nothing stored". It is -1 s, kept in preferences as -1000 ms, and pause() treats any
   * saved value at or below it as missing.
   */
  private static final Duration invalidTimeout = Duration.ofSeconds(-1);

  /**
   * Holds the last battery intent from reset(), or null when the broadcast was unavailable. It is
   * volatile, so a read on another thread sees the latest assignment.
   */
  private volatile Intent batteryStatus;
  public double batteryTemperature;
  public double batteryVoltage;
  public double batteryPercentage;

  public DeviceStateImpl(Context appContext) {
    this.appContext = appContext.getApplicationContext();
  }

  /**
   * The byte and time getters carry device data: downloaded bytes hold the battery percentage,
   * total bytes the temperature in °C, and elapsed seconds the voltage in volts.
   */
  @Override
  public double getBytesDownloaded() {
    return batteryPercentage;
  }

  @Override
  public double getBytesTotal() {
    return batteryTemperature;
  }

  @Override
  public double getElapsedSeconds() {
    return batteryVoltage;
  }

  @Override
  public Optional getError() {
    return Optional.ofNullable(batteryStatus);
  }

  @Override
  public String getStatusText() {
    return buildInfo.getBuildNumber();
  }

  @Override
  public String getVersion() {
    return buildInfo.getImei();
  }

  @Override
  public String getProjectName() {
    return buildInfo.getSerialNumber();
  }


  @Override
  public void reset() {
    logger.atInfo().withCode(491).log("Load Battery status");
    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // A null receiver only returns the current sticky ACTION_BATTERY_CHANGED intent and registers
    // nothing, so there is nothing to unregister later.
    Intent batteryStatus = appContext.registerReceiver(null, ifilter);
    this.batteryStatus = batteryStatus;
    if (batteryStatus == null) {
      logger.atError().withCode(493).log("Can not get battery info. batteryStatus == null");
      this.batteryPercentage = 0.0;
      this.batteryTemperature = 0.0;
      this.batteryVoltage = 0.0;
    } else {
      // Missing extras read as -1. With level 85 and scale 100, the level is first multiplied as
      // an int to 8500, then divided as a double: 8500 / 100 = 85.0.
      int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      // EXTRA_VOLTAGE is in millivolts, so 3850 becomes 3.85 V; EXTRA_TEMPERATURE is in tenths of
      // a degree, so 253 becomes 25.3.
      this.batteryVoltage =
              (double) batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) / 1000;
      // When scale is zero, batteryPercentage keeps the value from the previous reset(), or 0.0 on
      // a fresh object.
      if (scale == 0) {
        // Prevent zero division, just ignore.
      } else {
        this.batteryPercentage = (double) (level * 100) / scale;
      }
      this.batteryTemperature =
              (double) batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
      logger.atInfo().withCode(492).logThree(
              "[loadBatteryStatus]percentage: %.1f, temperature: %.1f, voltage: %.3f V",
              this.batteryPercentage, this.batteryTemperature, this.batteryVoltage);
    }
    // Build info is loaded on every reset(), IMEI before build number, even when the battery
    // intent was null. The shown loadImei implementations can wait up to a minute on retries.
    buildInfo.loadImei();
    buildInfo.loadBuildNumber();
  }

  @Override
  public void pause() {
    // Screen off timeout
    Duration originalScreenOffTimeout = getOriginalScreenTimeout();
    if (originalScreenOffTimeout.compareTo(invalidTimeout) <= 0) {
      // If the system setting cannot be read, -1000 ms is saved, and resume() then treats that
      // value as invalid and skips the restore.
      Duration originalScreenOff =
          Duration.ofMillis(
              Settings.System.getInt(
                  appContext.getContentResolver(),
                  Settings.System.SCREEN_OFF_TIMEOUT,
                  (int) invalidTimeout.toMillis()));
      logger.atInfo().withCode(490).logLong(
              "[getSettingsSystemScreenOffTimeout]original screen off setting:: %d ms",
              originalScreenOff.toMillis());

      SharedPreferences pref = appContext.getSharedPreferences("device_info", 0);
      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("original_screen_timeout", (int) originalScreenOff.toMillis());
      editor.apply();
    }

    if (isWatch()) {
      int originalAlwaysOnDisplay = 0;
      try {
        ModeManager modeManager =
            (ModeManager) Sdk.getWearManager(appContext, ModeManager.class);
        if (modeManager != null) {
          Optional<AmbientMode> ambientMode = Optional.ofNullable(modeManager.getAmbientMode());
          if (ambientMode.isPresent()) {
            AmbientMode mode = ambientMode.get();
            boolean isModeConfigured = mode.isConfigured();
            // The display counts as originally on when it is configured or currently active. When
            // ModeManager or AmbientMode is missing, or the lookup throws, the code stays 0 and
            // resume() skips restoring it.
            boolean isModeOn = isModeConfigured || mode.isActive();
            logger.atInfo().withCode(489).logTwoObjects(
                "isConfigured: %s and isActive: %s", mode.isConfigured(), mode.isActive());
            // 1: was on, 2: was off
            originalAlwaysOnDisplay = isModeOn ? 1 : 2;
          } else {
            logger
                .atError()
                .withCode(488)
                .log("Can not get the status from Always on Display without the AmbientMode");
          }
        } else {
          logger
              .atError()
              .withCode(486)
              .log("Can not get the status from Always on Display without the ModeManager");
        }
      } catch (Exception e) {
        LogUtil.logException(
            "Can not get the status from Always on Display",
            (char) 487,
            logger.atError(),
            e);
      }
      // Written only when no known code (1 or 2) is saved, so a second pause() keeps the original.
      SharedPreferences pref = appContext.getSharedPreferences("device_info", 0);
      if (pref.getInt("original_always_on_display", 0) == 0) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("original_always_on_display", originalAlwaysOnDisplay);
        editor.apply();
      }

      // Both changes come after the originals are recorded, so resume() can undo them.
      setAlwaysOnDisplayConfigured(false);
    }
    setScreenOffTimeout(screenOffTimeout);
  }

  /**
   * Restores always-on display first, then the timeout. The always-on-display key is removed even
   * when its value was unknown. The timeout key is removed only after a successful restore, so a
   * stored -1000 ms stays and the next pause() re-reads the system value.
   */
  @Override
  public void resume() {
    if (isWatch()) {
      int originalAlwaysOnDisplay =
          appContext.getSharedPreferences("device_info", 0).getInt("original_always_on_display", 0);

      if (originalAlwaysOnDisplay == 1) {
        setAlwaysOnDisplayConfigured(true);
      } else if (originalAlwaysOnDisplay == 2) {
        setAlwaysOnDisplayConfigured(false);
      } else {
        logger.atError().withCode(495).log("default Always on Display value. Skip restore");
      }

      appContext.getSharedPreferences("device_info", 0).edit().remove("original_always_on_display")
          .apply();
    }
    Duration originalScreenOffTime = getOriginalScreenTimeout();
    if (originalScreenOffTime.equals(invalidTimeout)) {
      logger.atError().withCode(494).log("invalid Screen off time out value. Skip restore");
    } else {
      setScreenOffTimeout(originalScreenOffTime);
      appContext.getSharedPreferences("device_info", 0).edit().remove("original_screen_timeout")
          .apply();
    }
  }

  private Duration getOriginalScreenTimeout() {
    return Duration.ofMillis(
        appContext
            .getSharedPreferences("device_info", 0)
            .getInt("original_screen_timeout", (int) invalidTimeout.toMillis()));
  }

  /**
   * Logs the current state and then sets the configured flag. A missing ModeManager or
   * AmbientMode, or any Exception, is only logged, so callers see no exception.
   */
  private void setAlwaysOnDisplayConfigured(boolean isConfigured) {
    try {
      ModeManager modeManager = (ModeManager) Sdk.getWearManager(appContext, ModeManager.class);
      if (modeManager != null) {
        Optional<AmbientMode> ambientMode = Optional.ofNullable(modeManager.getAmbientMode());
        if (ambientMode.isPresent()) {
          AmbientMode mode = ambientMode.get();
          logger
              .atInfo()
              .withCode(499)
              .logThree(
                  "isConfigured: %s, isActive: %s and setConfigured: %s",
                  mode.isConfigured(), mode.isActive(), isConfigured);
          mode.setConfigured(isConfigured);
        } else {
          logger
              .atError()
              .withCode(498)
              .log("Can not configure Always on Display without the AmbientMode");
        }
      } else {
        logger
            .atError()
            .withCode(496)
            .log("Can not configure Always on Display without the ModeManager");
      }
    } catch (Exception e) {
      LogUtil.logException("Can not configure Always on Display", (char) 497, logger.atError(), e);
    }
  }

  /**
   * Writing Settings.System needs the app to hold permission to modify system settings. The
   * timeout is passed as int milliseconds, so 3 s becomes 3000.
   */
  private void setScreenOffTimeout(Duration timeout) {
    Settings.System.putInt(
        appContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, (int) timeout.toMillis());

    logger.atInfo().withCode(500).logLong(
        "[setSettingsSystemScreenOffTimeout]screen off setting:: %d ms", timeout.toMillis());
  }

  /**
   * Decided by the FEATURE_WATCH system feature; devices without it skip all always-on-display
   * handling.
   */
  private boolean isWatch() {
    return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
  }
}
