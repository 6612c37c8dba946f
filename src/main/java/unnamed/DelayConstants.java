/*
 * Fixed delays, one minute and half a second, for shared use.
 */
package unnamed;

import java.time.Duration;

public final class DelayConstants {
  public static final Duration ONE_MINUTE = Duration.ofMinutes(1);
  public static final Duration HALF_SECOND = Duration.ofMillis(500);
}
