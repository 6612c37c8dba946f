/*
 * Static helpers that parse integer and timestamp text, jitter delays, read the app version, boot
 * reason and local time, and sleep; bad input mostly yields a default or an empty Optional instead
 * of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class DeviceUtils {
  private static final String BOOT_REASON_PROPERTY = "sys.boot.reason";
  public static final LoggerFactory LOG = LoggerFactory.forClassName("adp");

  /**
   * Upper bound for parseBoundedIntOrDefault; values above it fall back to the default.
   */
  private static final int MAX_DURATION_MS = 1800000;

  public static int parseIntOrDefault(String value, int defaultValue) {
    if (TextUtils.isEmpty(value)) {
      return defaultValue;
    }
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      LogHelper.logError("Fail to parse int", '\u0267', LOG.atError(), e);
      return defaultValue;
    }
  }

  public static int parseBoundedIntOrDefault(String value, int defaultValue) {
    int valueInt = defaultValue;
    if (TextUtils.isEmpty(value)) {
      return defaultValue;
    }
    try {
      valueInt = Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // Default value is used
    }
    // Zero, negatives and values above the bound give the default, so "0" or "2000000" both return
    // defaultValue; unparseable text keeps the default it started with.
    if (valueInt <= 0 || valueInt > MAX_DURATION_MS) {
      return defaultValue;
    }
    return valueInt;
  }

  public static Duration randomizeDelay(Duration delay) {
    // Delays of 100 ms or more get up to a tenth extra, so 1000 ms becomes 1000 to 1099 ms. The
    // cutoff also keeps the random bound above zero, since nextLong(0, 0) throws.
    if (delay.compareTo(Duration.ofMillis(100)) < 0) {
      return delay;
    } else {
      return delay.plusMillis(
          ThreadLocalRandom.current().nextLong(0, delay.toMillis() / 10));
    }
  }

  public static Optional parseTimestamp(String str) {
    try {
      // A new formatter is made per call; the 14-digit text is read in the default time zone, and
      // text it can't parse gives an empty result.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
      Date date = sdf.parse(str);
      return Optional.of(date.toInstant());
    } catch (ParseException e) {
      return Optional.empty();
    }
  }

  public static Optional getAppVersion(Context context) {
    try {
      PackageInfo packageInfo =
          context
              .getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);

      String appVersion = packageInfo.versionName;
      LOG.atInfo().withSiteId(617).log("Client version: %s", appVersion);

      // versionName may be null, which gives an empty result, as do the caught lookup failures.
      return Optional.ofNullable(appVersion);
    } catch (PackageManager.NameNotFoundException | NullPointerException e) {
      LogHelper.logError("Can not get the app version", '\u026a', LOG.atError(), e);
      return Optional.empty();
    }
  }

  public static String getBootReason() {
    // An unset property reads as the empty string.
    String bootReason = SystemProperties.get(BOOT_REASON_PROPERTY, "");
    LOG.atInfo().withSiteId(614).log("sys.boot.reason: %s", bootReason);
    return bootReason;
  }

  public static String getLocalDateTime() {
    Instant now = Instant.now().atZone(ZoneId.systemDefault()).toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant();
    String dateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(Date.from(now));

    LOG.atInfo().withSiteId(616).log("[getLocalDateTime]: %s", dateTime);
    return dateTime;
  }

  /**
   * An interrupt ends the wait early, is logged and the interrupt flag is set again.
   */
  public static void sleepFor(Duration wait) {
    try {
      ThreadUtils.sleep(wait);
    } catch (InterruptedException e) {
      LogHelper.logError("Fail to sleep", '\u026b', LOG.atError(), e);
      Thread.currentThread().interrupt();
    }
  }
}
