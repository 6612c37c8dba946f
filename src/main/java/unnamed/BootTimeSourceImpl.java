/*
 * Formats the injected clock's time as month-day-time text and turns such text back into the time
 * elapsed until now; both methods share one pattern, so formatNow output is valid parseDuration
 * input.
 */
package unnamed;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public final class BootTimeSourceImpl implements BootTimeSource {
  /**
   * The pattern has no year, so parsed dates carry the default 1970 and only their month, day and
   * time are used.
   */
  private static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("MMdd HHmmss", Locale.US);

  private final Clock clock;

  @Inject
  public BootTimeSourceImpl(Clock clock) {
    clock.getClass();
    this.clock = clock;
  }

  @Override
  public final Duration parseDuration(String date) {
    Date attempt;
    try {
      attempt = DATE_FORMAT.parse(date);
    } catch (ParseException e) {
      attempt = null;
    }
    // Unparseable text gives null instead of an exception, so callers must handle a null Duration.
    if (attempt == null) return null;
    LocalDateTime dateTime =
        LocalDateTime.ofInstant(
            attempt.toInstant(),
            ZoneId.systemDefault());
    dateTime.getClass();
    LocalDateTime now =
        LocalDateTime.ofInstant(
            this.clock.now(),
            ZoneId.systemDefault());
    now.getClass();
    // The year comes from the current clock because the stored text carries none; a time that would
    // fall after now belongs to the previous year.
    LocalDateTime thatTime =
        LocalDateTime.of(
            now.getYear(),
            dateTime.getMonth(),
            dateTime.getDayOfMonth(),
            dateTime.getHour(),
            dateTime.getMinute(),
            dateTime.getSecond());
    thatTime.getClass();
    // Example: now 0101 000010 and stored 1231 235950 give December 31 of this year, which is
    // after now, so last year's is used and the result is 20 seconds.
    if (thatTime.isAfter(now)) {
      thatTime = thatTime.minusYears(1);
    }
    return Duration.between(thatTime, now);
  }

  @Override
  public final String formatNow() {
    String fmtString =
        DATE_FORMAT.format(
            Date.from(
                this.clock.now()
                    .atZone(ZoneId.systemDefault())
                    .toInstant()));
    fmtString.getClass();
    return fmtString;
  }
}
