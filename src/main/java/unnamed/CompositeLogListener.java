/*
 * Fans one capture outcome out to the registered CollectCallbacks, then empties the list; dirty
 * records that some outcome has arrived.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class CompositeLogListener implements CollectCallback {
    public final List<CollectCallback> listeners = new ArrayList<>();
    public boolean dirty;

    CompositeLogListener() {
    }

    @Override
    public void onSuccess(String bugreportZipPath) {
      dirty = true;
      // Iterate over a copy of the listeners.
      List<CollectCallback> snapshot = CollectionUtils.copyList(listeners);
      for (CollectCallback listener : snapshot) {
        listener.onSuccess(bugreportZipPath);
      }
      // Because the list is cleared after dispatch, a later onSuccess or onError reaches only
      // listeners added since then.
      listeners.clear();
    }

    @Override
    public void onError(int errorCode) {
      dirty = true;
      // Iterate over a copy of the listeners.
      List<CollectCallback> snapshot = CollectionUtils.copyList(listeners);
      for (CollectCallback listener : snapshot) {
        listener.onError(errorCode);
      }
      listeners.clear();
    }

    
  }
