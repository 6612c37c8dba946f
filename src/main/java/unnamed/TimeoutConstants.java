/*
 * Holds DEFAULT_TIMEOUT, a five-minute Duration created once during class initialization.
 */
package unnamed;

import java.time.Duration;

public final class TimeoutConstants {
    public static final Duration DEFAULT_TIMEOUT;

    static {
        Duration duration = Duration.ofMinutes(5L);
        DEFAULT_TIMEOUT = duration;
    }
}
