package unnamed;

import android.content.Context;

/** Log and device check of the fuel-gauge model version record (phones only). */
public final class FuelGaugeLogger {
  public static final LoggerFactory LOG = LoggerFactory.forName("FuelGaugeLogger");

  private FuelGaugeLogger() {}

  /** True on a watch, where the fuel-gauge model version is not recorded. */
  public static boolean isNotPhone(Context context) {
    return context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
  }
}
