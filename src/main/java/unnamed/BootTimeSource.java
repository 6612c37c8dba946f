/*
 * Converts between current-time stamps and the time elapsed since a stored stamp.
 */
package unnamed;

import java.time.Duration;

public interface BootTimeSource {
  Duration parseDuration(String date);

  String formatNow();
}
