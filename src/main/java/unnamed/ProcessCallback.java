/*
 * Receives a runner's closing PowerAction; the extras may be null.
 */
package unnamed;

import android.os.Bundle;

public interface ProcessCallback {
  void onProcessFinished(PowerAction action, Bundle extras);
}
