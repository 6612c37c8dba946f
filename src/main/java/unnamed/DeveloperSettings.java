/*
 * Reads and writes two Android global settings, developer options and forced non-persistent MAC
 * randomization, through the application context's content resolver, logging each call. Writes
 * store 1 or 0. Reads treat only the value 1 as enabled. The MAC randomization check depends on
 * the developer options check.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeveloperSettings {
  public final Context context;

  public DeveloperSettings(Context context) {
    // Keeps the application context, not the caller's, so the instance does not hold an activity
    // alive.
    this.context = context.getApplicationContext();
  }

  public static DeveloperSettings instance;

  public static final LoggerFactory LOG = LoggerFactory.forName("wy");

  public final void setDeveloperOptions(boolean enable) {
    LOG.atInfo()
            .withLogSite(116)
            .log("Set the Developer options to: %b.", enable);
    Settings.Global.putInt(
            context.getContentResolver(),
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            enable ? 1 : 0);
  }

  public final void setMacRandomization(boolean enable) {
    LOG.atInfo()
            .withLogSite(117)
            .log("Set MAC Randomization to: %b.", enable);
    Settings.Global.putInt(
            context.getContentResolver(),
            "non_persistent_mac_randomization_force_enabled",
            enable ? 1 : 0);
  }

  public final boolean isDeveloperOptionsEnabled() {
    // A missing setting defaults to 0, so it reads as disabled.
    final int developerOptionsEnable =
            Settings.Global.getInt(
                    context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    LOG.atInfo()
            .withLogSite(114)
            .log("Developer options enabled: %b.", developerOptionsEnable == 1);
    return developerOptionsEnable == 1;
  }

  public final boolean isMacRandomizationEnabled() {
    // Returns false without reading its own setting while developer options are off: a stored 1
    // with developer options at 0 still gives false.
    if (isDeveloperOptionsEnabled()) {
      final int macRandomizationEnabled =
              Settings.Global.getInt(
                      context.getContentResolver(),
                      "non_persistent_mac_randomization_force_enabled",
                      0);
      LOG.atInfo()
              .withLogSite(115)
              .log(
                      "Non-persistent Wifi MAC randomization option enabled: %b.",
                      macRandomizationEnabled == 1);
      return macRandomizationEnabled == 1;
    } else {
      return false;
    }
  }
}
