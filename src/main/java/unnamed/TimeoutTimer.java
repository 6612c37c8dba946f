/*
 * Measures elapsed time against a fixed Duration using System.nanoTime, where a startNanos of 0
 * means not started. start always restarts the timer, startIfNotStarted starts it only from 0, and
 * reset returns it to 0.
 */
package unnamed;

import java.time.Duration;

public class TimeoutTimer {
    private static final LoggerFactory LOG = LoggerFactory.forName("ade");
    private final Duration timeout;
    private long startNanos;

    public TimeoutTimer(Duration timeout) {
        this.timeout = timeout;
    }

    public final void start() {
        startNanos = System.nanoTime();
    }

    public final void startIfNotStarted() {
        if (startNanos == 0) {
            startNanos = System.nanoTime();
        }
    }

    public final void reset() {
        startNanos = 0;
    }

    public final boolean isExpired() {
        long elapsed = System.nanoTime() - startNanos;
        // The comparison is strictly greater, so elapsed time equal to the timeout is not yet
        // expired, and each expired check logs again.
        boolean expired = elapsed > timeout.toNanos();
        if (expired) {
            LOG.atInfo().withSiteId(211).log("Timeout: %s", timeout);
        }
        return expired;
    }
}
