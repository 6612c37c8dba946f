/*
 * Measures elapsed time against a fixed Duration using System.nanoTime, with 0 in startTime
 * meaning not started. start always restarts, startIfNotStarted keeps an earlier start, and reset
 * returns to the unstarted state.
 */
package unnamed;

import java.time.Duration;

public class ElapsedTimer {

    private final Duration timeout;

    private long startTime = 0;

    private static final LoggerFactory logger = LoggerFactory.getLogger("yj");

    public ElapsedTimer(Duration timeout) {
        this.timeout = timeout;
    }

    /**
     * start the timer.
     */
    public final void start() {
        this.startTime = System.nanoTime();
    }

    /**
     * Start the timer if haven't.
     */
    public final void startIfNotStarted() {
        if (this.startTime == 0) {
            this.startTime = System.nanoTime();
        }
    }

    /**
     * Reset the timer.
     */
    public final  void reset() {
        this.startTime = 0;
    }

    /**
     * Checks if timed out.
     */
    public final boolean isTimedOut() {
        long currentTime = System.nanoTime();
        long elapsedTimeNano = currentTime - this.startTime;
        // The comparison is strict: with a 5 s timeout, 5,000,000,000 ns elapsed is not yet timed
        // out but 5,000,000,001 is, and every true result logs.
        if (elapsedTimeNano > timeout.toNanos()) {
            ((LogBuilder)((LogBuilder) logger.info()).withCode(208))
                    .logOne("Timeout: %s", timeout);
            return true;
        } else {
            return false;
        }
    }
}
