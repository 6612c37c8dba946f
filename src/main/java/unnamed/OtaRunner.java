/*
 * Contract for a runner started with a ProcessCallback, with or without a Bundle of extras, and
 * then stopped.
 */
package unnamed;

import android.os.Bundle;

public interface OtaRunner {
    void stop();

    void start(ProcessCallback callback, Bundle extras);

    void startSimple(ProcessCallback processCallback);
}
