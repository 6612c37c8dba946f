/*
 * Static helpers for parsing strings with fallbacks, adding jitter to durations, reading build and
 * package information, formatting local time and sleeping. Parse, package-lookup and interrupt
 * failures return a default, an empty Optional or early, instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SystemUtils {
  public static final LoggerFactory LOG = LoggerFactory.forName("aki");

  /**
   * Null or empty input returns the default without logging. Text that is not a decimal int, such
   * as "12a" or a number beyond int range, is logged and also returns the default.
   */
  public static int parseIntOrDefault(String str, int defaultValue) {
    int value = defaultValue;
    if (!TextUtils.isEmpty(str)) {
      try {
        value = Integer.parseInt(str);
      } catch (NumberFormatException e) {
        ExceptionLogger.logWithCause("Fail to parse int", (char) 764, LOG.atError(), e);
      }
    }
    return value;
  }

  public static int parseBoundedIntOrDefault(String str, int defaultValue) {
    int value = defaultValue;
    try {
      if (!TextUtils.isEmpty(str)) {
        int parsed = Integer.parseInt(str);
        // Only 1 through 1800000 is accepted, so "0" or "1800001" return the default, as does
        // unparsable text, all without logging.
        if (parsed > 0 && parsed <= 1800000) {
          value = parsed;
        }
      }
    } catch (NumberFormatException e) {
      // keep default value
    }
    return value;
  }

  /**
   * Adds a random extra from 0 up to, but not including, one tenth of the interval, so 1000 ms
   * becomes 1000 to 1099 ms. Intervals under 100 ms come back unchanged, which also keeps
   * nextLong's bound above its origin; under 10 ms that bound would be 0 and the call would throw.
   */
  public static Duration addRandomJitter(Duration interval) {
    return interval.compareTo(Duration.ofMillis(100)) < 0
        ? interval
        : interval.plusMillis(
            ThreadLocalRandom.current().nextLong(/* origin= */ 0, interval.toMillis() / 10));
  }

  public static Optional parseTimestamp(String value) {
    try {
      // Parsing uses the device's default time zone and lenient SimpleDateFormat, so out-of-range
      // fields roll over instead of failing; unparsable text gives an empty Optional.
      return Optional.of(
          (new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(value)).toInstant());
    } catch (ParseException e) {
      return Optional.empty();
    }
  }

  public static Optional getAppVersion(Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
          0);
      String appVersion = packageInfo.versionName;
      LOG.atInfo().withSiteId(766).log("Client version: %s", appVersion);
      // A missing versionName yields an empty Optional rather than null.
      return Optional.ofNullable(appVersion);
    } catch (PackageManager.NameNotFoundException e) {
      ExceptionLogger.logWithCause("Can not get the app version", (char) 767, LOG.atError(), e);
    } catch (NullPointerException e) {
      ExceptionLogger.logWithCause("Can not get the app version", (char) 767, LOG.atError(), e);
    }
    return Optional.empty();
  }

  public static String getBootReason() {
    String bootReason = SystemProperties.get("sys.boot.reason", "");
    LOG.atInfo().withSiteId(763).log("sys.boot.reason: %s", bootReason);
    return bootReason;
  }

  public static String getLocalDateTime() {
    Instant currentInstant = Instant.now().atZone(ZoneId.systemDefault()).toLocalDateTime().atZone(
        ZoneId.systemDefault()).toInstant();
    String localTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(
        Date.from(currentInstant));
    LOG.atInfo().withSiteId(765).log("[getLocalDateTime]: %s", localTime);
    return localTime;
  }

  public static void sleep(Duration duration) {
    try {
      // An interrupt ends the sleep early and is only logged, so callers cannot tell that the
      // sleep was cut short.
      Thread.sleep(duration.toMillis());
    } catch (InterruptedException e) {
      ExceptionLogger.logWithCause("Fail to sleep", (char) 768, LOG.atError(), e);
    }
  }

  public static boolean isDebugBuild() {
    // Matching is by substring, so any build type containing "eng" or "userdebug" counts, while
    // "user" does not.
    return Build.TYPE.contains("userdebug") || Build.TYPE.contains("eng");
  }
}
