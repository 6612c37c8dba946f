/*
 * Two shared instances choose a density scale: kind 1 reads WindowMetrics.getDensity, kind 0
 * divides the configuration's densityDpi by 160, so 480 dpi gives 3.0.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.WindowMetrics;

/** A DensityProvider that implements a strategy. */
public final class DensityStrategy implements DensityProvider {

  public static final DensityStrategy metricsDensity = new DensityStrategy(1);

  public static final DensityStrategy configDensity = new DensityStrategy(0);
  private final int kind;

  private DensityStrategy(int i) {
    this.kind = i;
  }

  @Override
  public final float computeDensity(Configuration configuration, WindowMetrics windowMetrics) {
    // Only the argument for the chosen branch is read.
    return (kind != 0) ? windowMetrics.getDensity() : configuration.densityDpi / 160.0f;
  }
}
