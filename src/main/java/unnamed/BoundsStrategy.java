/*
 * Two shared instances turn WindowMetrics into WindowBounds, differing only in the density source:
 * kind 1 keeps the caller's density, kind 0 reads WindowMetrics.getDensity.
 */
package unnamed;

import android.view.WindowMetrics;

import java.util.Objects;

/** A BoundsProvider that implements a strategy. */
public final class BoundsStrategy implements BoundsProvider {

  public static final BoundsStrategy fromParamDensity = new BoundsStrategy(1);

  public static final BoundsStrategy fromMetricsDensity = new BoundsStrategy(0);
  private final int kind;

  private BoundsStrategy(int i) {
    this.kind = i;
  }

  @Override // BoundsProvider
  public final WindowBounds computeBounds(WindowMetrics windowMetrics, float density) {
    // Any nonzero kind takes the parameter branch; in both branches requireNonNull throws
    // NullPointerException if getBounds returns null.
    return (kind != 0)
        ?
        // Before Build U.
        new WindowBounds(Objects.requireNonNull(windowMetrics.getBounds()), density)
        :
        // Build U or later.
        new WindowBounds(
            Objects.requireNonNull(windowMetrics.getBounds()), windowMetrics.getDensity());
  }
}
