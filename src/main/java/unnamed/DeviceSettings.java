package unnamed;

import android.content.Context;
import android.provider.Settings;

  /** Class to manage or get device settings. */
  public class DeviceSettings {

    public final Context context;
    public static final LoggerFactory LOGGER = LoggerFactory.forName("abt");
    public static DeviceSettings instance;

    public DeviceSettings(Context context) {
      this.context = context.getApplicationContext();
    }

    /**
     * Enables or disables "random MAC in Wifi" setting.
     *
     * @param enabled {@code true} to enable "random MAC in Wifi" setting, {@code false} to set it
     *     unspecified.
     */
    public final void setMacRandomizationEnabled(boolean enabled) {
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(121)).log("Set MAC Randomization to: %b.", enabled);
      Settings.Global.putInt(
          context.getContentResolver(),
          /* name= */ "non_persistent_mac_randomization_force_enabled",
          /* value= */ enabled ? 1 : 0);
    }

    /**
     * Enables or disables "Developer options".
     *
     * @param enabled {@code true} to enable the setting, {@code false} to set a non-specified value.
     */
    public final void setDeveloperOptionsEnabled(boolean enabled) {
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(120)).log("Set the Developer options to: %b.", enabled);
      Settings.Global.putInt(
          context.getContentResolver(),
          /* name= */ Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
          /* value= */ enabled ? 1 : 0);
    }

    /** Returns {@code true} if Developer options is enabled. */
    public final boolean isDeveloperOptionsEnabled() {
      boolean isDevelopmentSettingsEnabled =
          Settings.Global.getInt(
                  context.getContentResolver(),
                  /* name= */ Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                  /* def= */ 0)
              == 1;
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(118)).log("Developer options enabled: %b.", isDevelopmentSettingsEnabled);
      return isDevelopmentSettingsEnabled;
    }

    /** Returns {@code true} if Non-persistent Wifi MAC randomization option is enabled. */
    public final boolean isMacRandomizationEnabled() {
      boolean enabled = false;
      if (isDeveloperOptionsEnabled()) {
        int nonPersistentMacRandomization =
            Settings.Global.getInt(
                context.getContentResolver(),
                "non_persistent_mac_randomization_force_enabled",
                /* def= */ 0);
        LogMessage c = (LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(119);
        boolean isNonPersistentMacRandomization = nonPersistentMacRandomization == 1;
        c.log("Non-persistent Wifi MAC randomization option enabled: %b.", isNonPersistentMacRandomization);
        if (isNonPersistentMacRandomization) {
          enabled = true;
        }
      }
      return enabled;
    }
  }
