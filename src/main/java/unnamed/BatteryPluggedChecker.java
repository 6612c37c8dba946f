/*
 * Reports whether the device is on external power by testing the plug type from the last battery
 * broadcast against a set fixed at class load by the SDK level.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import com.google.common.collect.ImmutableSet;

import java.util.Optional;

public final class BatteryPluggedChecker {
  private static final LoggerFactory LOG = LoggerFactory.forClassName("ado");

  private static final ImmutableSet PLUGGED_TYPES;

  public static Optional isPluggedIn(Context context) {
    // A null receiver only returns the sticky broadcast, or null if there is none, giving an empty
    // result.
    Intent battery =
        context.registerReceiver(
            null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    if (battery == null) {
      return Optional.empty();
    }
    // A missing extra reads -1, which is in no set, so the result is false rather than empty.
    int plugged = battery.getIntExtra("plugged", -1);
    LOG.atInfo().withSiteId(611).log("Read extra_plugged:%d", plugged);
    return Optional.of(PLUGGED_TYPES.contains(plugged));
  }

  /** AC, USB, wireless and (from API 33) dock count as plugged in. */
  public static boolean isSupportedPlugType(int plugged) {
    return PLUGGED_TYPES.contains(plugged);
  }

  static {
    ImmutableSet.Builder plugged = ImmutableSet.builder();
    plugged.add(new Integer[] {2, 1, 4});
    if (Build.VERSION.SDK_INT >= 33) {
      plugged.add(8);
    }
    PLUGGED_TYPES = plugged.build();
  }
}
