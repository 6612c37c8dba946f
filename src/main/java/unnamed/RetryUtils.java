/*
 * Reruns a task until it completes without a RuntimeException, or until the retry budget taken
 * from the timeout and interval is used up.
 */
package unnamed;

import java.time.Duration;

public final class RetryUtils {
  private static final LoggerFactory LOG = LoggerFactory.forName("ako");

  public static boolean runWithRetry(
      Runnable runner, Duration timeout, Duration interval, boolean includeTrace) {
    // Example: a 10 s timeout with a 2 s interval gives 5 retries, so the task runs up to 6 times
    // with 5 sleeps between runs. The interval must be at least 1 ms, or this division throws
    // ArithmeticException.
    long retry = timeout.toMillis() / interval.toMillis();
    int retryCount = 0;
    boolean success = false;

    while (true) {
      try {
        runner.run();
        success = true;
        break;
      } catch (RuntimeException exception) {
        retryCount++;
        if (includeTrace) {
          LOG.atError()
              .withCause(exception)
              .withSiteId(783)
              .log("Exception during retry[%d]:%s", retryCount, exception);
        } else {
          LOG.atError()
              .withSiteId(782)
              .log("Exception during retry[%d]:%s", retryCount, exception);
        }

        if ((long) retryCount > retry) {
          break;
        }
        // SystemUtils.sleep swallows interruption, so an interrupt cuts one wait short but does
        // not stop the retries.
        SystemUtils.sleep(interval);
      }
    }
    return success;
  }
}
