package unnamed;

import android.view.WindowMetrics;

/** Abstracts window bounds and density extraction. */
public interface BoundsProvider {

  /** Computes window bounds. */
  WindowBounds computeBounds(WindowMetrics windowMetrics, float density);
}
