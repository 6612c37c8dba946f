/*
 * Runner lifecycle: start with arguments, or with a callback only, then stop.
 */
package unnamed;

import android.os.Bundle;

public interface ProcessRunner {
  void stop();

  void start(ProcessCallback callback, Bundle arguments);

  void startWithCallback(ProcessCallback callback);
}
