/*
 * A single shared instance computes window bounds, taking density from WindowMetrics on SDK 34 and
 * above and from the caller below that. The static initializer creates one EmptyListHolder when
 * the class initializes.
 */
package unnamed;

import android.os.Build;
import android.view.WindowMetrics;

/** Computes window bounds, choosing the density source by SDK level. */
public final class WindowBoundsCalculator {

  static final WindowBoundsCalculator INSTANCE = new WindowBoundsCalculator();

  static {
    new EmptyListHolder();
  }

  public final WindowBounds computeBounds(WindowMetrics windowMetrics, float density) {
    // On SDK 34 or higher the density argument is ignored.
    return (Build.VERSION.SDK_INT >= 34
            ? BoundsStrategy.fromMetricsDensity
            : BoundsStrategy.fromParamDensity)
        .computeBounds(windowMetrics, density);
  }
}
