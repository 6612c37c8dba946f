/*
 * Declares startCollect and two constants computed by methods.
 */
package unnamed;

import java.time.Duration;

public interface DiagnosisCollectorApi {
    /**
     * Computed by a method, so reading it forces interface initialization, which also touches
     * TimeoutConstants.
     */
    int DEFAULT_INDEX = initDefaultIndex();

    static int initDefaultIndex() {
        return 0;
    }

    boolean TIMEOUT_LOADED = loadDefaultTimeout();

    // Touches TimeoutConstants so its default timeout is initialized.
    static boolean loadDefaultTimeout() {
        Duration defaultTimeout = TimeoutConstants.DEFAULT_TIMEOUT;
        return true;
    }

    void startCollect(DiagnosisCallback callback, Duration timeout);
}
