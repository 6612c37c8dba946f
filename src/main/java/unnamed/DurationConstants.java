/*
 * Shared fixed durations of one minute and half a second.
 */
package unnamed;

import java.time.Duration;

public final class DurationConstants {

  public static final Duration ONE_MINUTE = Duration.ofMinutes(1);
  public static final Duration HALF_SECOND = Duration.ofMillis(500);
}
