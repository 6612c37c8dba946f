/*
 * On watch devices, disable sets the global cw_disable_wifimediator setting to 1 through
 * WifiMediatorSettings and records in shared preferences that this client did so; enable sets it
 * back to 0 only when that record exists, then clears it. Each returns false, without touching the
 * preferences, when the device isn't a watch, there is nothing to do, or the write isn't
 * confirmed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public final class WifiMediatorStateImpl implements WifiMediatorState {
  private static final LoggerFactory LOG = LoggerFactory.forClassName("ady");
  public final Context context;
  private final WifiMediatorSettings settings;
  private final LazyPrefs prefs;

  private final boolean isWearable() {
    return context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
  }

  @Inject
  public WifiMediatorStateImpl(@ApplicationContext Context context, WifiMediatorSettings settings) {
    context.getClass();
    settings.getClass();
    this.context = context;
    this.settings = settings;
    prefs = new ClearableLazyValue(new IndexedSupplier(this, 11));
  }

  private final SharedPreferences getPrefs() {
    return (SharedPreferences) prefs.getValue();
  }

  @Override
  public final boolean disable() {
    if (!isWearable()) {
      LOG.atInfo().withSiteId(632).log("DUT is not wearable project");
      return false;
    }
    // A 1 set by someone else is neither rewritten nor recorded, so enable will later leave it
    // alone.
    if (Settings.Global.getInt(context.getContentResolver(), "cw_disable_wifimediator", 0) == 1) {
      LOG.atInfo().withSiteId(631).log("WearWifiMediator was disabled already. (%s = 1)", "cw_disable_wifimediator");
      return false;
    }
    if (!settings.putIntAndWaitTimeout(1)) {
      LOG.atInfo().withSiteId(630).log("The result of setting 1 through putIntAndWaitTimeout is false.");
      return false;
    }
    // The record is saved only after the write is confirmed; it is what lets enable undo this.
    getPrefs().edit().putBoolean("DISABLED_BY_OTACLIENT", true).apply();
    LOG.atInfo().withSiteId(629).log("Save %s = 1 into SharePreference.", "cw_disable_wifimediator");
    return true;
  }

  @Override
  public final boolean enable() {
    if (!isWearable()) {
      LOG.atInfo().withSiteId(636).log("DUT is not a wearable project");
      return false;
    }
    if (!getPrefs().getBoolean("DISABLED_BY_OTACLIENT", false)) {
      LOG.atInfo().withSiteId(635).log("The FactoryOta client didn't disable WearWifiMediator.");
      return false;
    }
    if (!settings.putIntAndWaitTimeout(0)) {
      LOG.atInfo().withSiteId(634).log("The result of setting 0 through putIntAndWaitTimeout is false.");
      return false;
    }
    // clear() removes every key in these preferences, not just the flag, so a later enable returns
    // false.
    getPrefs().edit().clear().apply();
    LOG.atInfo().withSiteId(633).log("SharePreference %s was clear.", "cw_disable_wifimediator");
    return true;
  }
}
