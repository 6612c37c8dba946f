/*
 * Contract for collecting diagnosis data within a timeout and reporting through CollectCallback;
 * initializing ready also loads CollectTimeouts.
 */
package unnamed;

import java.time.Duration;

public interface DiagnosisCollectable {
    int startValue = defaultStartValue();

    static int defaultStartValue() {
        return 0;
    }

    boolean ready = initReady();

    static boolean initReady() {
        // Reading the constant makes sure CollectTimeouts is initialized.
        Duration timeout = CollectTimeouts.DEFAULT_TIMEOUT;
        return true;
    }

    void collect(CollectCallback callback, Duration timeout);
}
