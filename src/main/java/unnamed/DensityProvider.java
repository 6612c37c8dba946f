package unnamed;

import android.content.res.Configuration;
import android.view.WindowMetrics;

/** A class for providing a density. */
public interface DensityProvider {

  /** Computes density from configuration and window metrics. */
  float computeDensity(Configuration configuration, WindowMetrics windowMetrics);
}
