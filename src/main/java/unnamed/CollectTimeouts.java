/*
 * Holds a shared five-minute default timeout.
 */
package unnamed;

import java.time.Duration;

public final class CollectTimeouts {
    public static final Duration DEFAULT_TIMEOUT = Duration.ofMinutes(5);
}
