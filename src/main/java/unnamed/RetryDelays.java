/*
 * Window lengths for ErrorRetryPolicy's timers: 10 minutes for errorCounter, 15 for
 * connectivityMonitor.
 */
package unnamed;

import java.time.Duration;

final public class RetryDelays {
    public static final Duration longRetryDelay = Duration.ofMinutes(15);
    public static final Duration shortRetryDelay = Duration.ofMinutes(10);
}
