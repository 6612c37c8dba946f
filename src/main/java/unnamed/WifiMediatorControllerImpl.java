/*
 * Switches the global cw_disable_wifimediator setting on watch devices, and records in shared
 * preferences that this class set it, so enabling only undoes a disable this class made itself.
 * Each method first checks for the watch feature, then the current state, then writes through
 * WifiMediatorSettings. It records or clears the preference flag only after that write is
 * confirmed. The preferences are created on first use through the Lazy holder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Objects;

import javax.inject.Inject;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class WifiMediatorControllerImpl implements WifiMediatorController {
  private static final LoggerFactory LOG = LoggerFactory.forName("aku");

  public final Context context;
  private final WifiMediatorSettings settings;
  private final Lazy preferences;

  @Inject
  public WifiMediatorControllerImpl(@ApplicationContext Context context,
                                    WifiMediatorSettings settings) {
    this.context = Objects.requireNonNull(context);
    this.settings = Objects.requireNonNull(settings);

    SwitchingFunction supplier = new SwitchingFunction(this, 3);
    this.preferences = LazyKt.lazy(supplier);
  }

  private final SharedPreferences getPreferences() {
    return (SharedPreferences) this.preferences.getValue();
  }

  private final boolean isWearable() {
    // Any device without the watch feature makes both methods return false and change nothing.
    return this.context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
  }

  // Use cw_disable_wifimediator to control wifi-helper.

  @Override
  public final boolean disableWifiMediator() {
    // Return false if DUT is not a wearable project.
    if (!isWearable()) {
      LOG.atInfo().withSiteId(789).log("DUT is not wearable project");
      return false;
    }

    // 1-> disable, do nothing.
    if (Settings.Global.getInt(this.context.getContentResolver(),
        "cw_disable_wifimediator", 0) == 1) {
      LOG.atInfo().withSiteId(788).log("WearWifiMediator was disabled already. (%s = 1)", "cw_disable_wifimediator");
      return false;
    }

    // When the read-back check fails, the preferences are left untouched and the method reports
    // false.
    if (!settings.putIntAndWaitTimeout(1)) {
      LOG.atInfo()
          .withSiteId(787)
          .log("The result of setting 1 through putIntAndWaitTimeout is false.");
      return false;
    }

    // Store the value 1 into SharedPreference
    this.getPreferences().edit().putBoolean("DISABLED_BY_OTACLIENT", true).apply();
    LOG.atInfo().withSiteId(786).log("Save %s = 1 into SharePreference.", "cw_disable_wifimediator");
    return true;
  }

  @Override
  public final boolean enableWifiMediator() {
    // Return false if DUT is not a wearable project.
    if (!isWearable()) {
      LOG.atInfo().withSiteId(793).log("DUT is not a wearable project");
      return false;
    }

    // Without the DISABLED_BY_OTACLIENT flag, the setting is left as it is, even when it is 1.
    if (!this.getPreferences().getBoolean("DISABLED_BY_OTACLIENT", false)) {
      LOG.atInfo().withSiteId(792).log("The FactoryOta client didn't disable WearWifiMediator.");
      return false;
    }


    if (!settings.putIntAndWaitTimeout(0)) {
      LOG.atInfo()
          .withSiteId(791)
          .log("The result of setting 0 through putIntAndWaitTimeout is false.");
      return false;
    }

    // 0-> enable, clear SharePreference.
    this.getPreferences().edit().clear().apply();
    LOG.atInfo().withSiteId(790).log("SharePreference %s was clear.", "cw_disable_wifimediator");
    return true;
  }
}
