/*
 * Runs a task until it returns without a RuntimeException, sleeping between failed tries until a
 * retry budget derived from timeout and delay runs out.
 */
package unnamed;

import java.time.Duration;

public final class RetryRunner {
  private static final LoggerFactory LOG = LoggerFactory.forClassName("adu");

  public static boolean runWithRetry(Runnable runnable, Duration timeout, Duration delay, boolean dumpError) {
    int retryTime = 0;
    // Example: one minute over 500 ms gives 120 retries, so up to 121 runs before false; a delay
    // under 1 ms divides by zero.
    long maxRetryTimes = timeout.toMillis() / delay.toMillis();
    while (true) {
      try {
        runnable.run();
        return true;
      } catch (RuntimeException e) {
        retryTime++;
        if (dumpError) {
          LOG.atError().withCause(e).withSiteId(626).log("Exception during retry[%d]:%s", retryTime, e);
        } else {
          LOG.atError().withSiteId(625).log("Exception during retry[%d]:%s", retryTime, e);
        }
        if (retryTime <= maxRetryTimes) {
          DeviceUtils.sleepFor(delay);
        } else {
          return false;
        }
      }
    }
  }

  public static void runWithRetryLogged(Runnable r, Duration duration, Duration duration2) {
    runWithRetry(r, duration, duration2, true);
  }
}
