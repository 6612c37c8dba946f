package unnamed;

import java.time.Duration;

/** A sleep that hands an interrupt on to the caller (unlike SystemUtils.sleep, which logs it). */
public final class ThreadUtils {
  private ThreadUtils() {}

  public static void sleep(Duration duration) throws InterruptedException {
    Thread.sleep(duration.toMillis());
  }
}
