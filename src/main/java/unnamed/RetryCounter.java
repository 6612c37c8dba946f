/*
 * Keeps a public failure count that is either incremented or reset to zero. After each change it
 * runs ActionTask 15 for this counter through RetryUtils with the one-minute and half-second
 * constants. The count is changed before the task starts.
 */
package unnamed;

import android.content.Context;

public final class RetryCounter {
    public static final LoggerFactory LOGGER = LoggerFactory.create("ahs");
    public int failureCount;
    public final Context context;

    public RetryCounter(Context context) {
        this.context = context;
    }

    public final void incrementAndSchedule() {

        failureCount++;
        RetryUtils.runWithRetry(
                new ActionTask(
                        this,
                        15),
                DurationConstants.ONE_MINUTE,
                DurationConstants.HALF_SECOND,
                true);
    }

    public final void resetAndSchedule() {

        failureCount = 0;
        RetryUtils.runWithRetry(
                new ActionTask(
                        this,
                        15),
                DurationConstants.ONE_MINUTE,
                DurationConstants.HALF_SECOND,
                true);
    }
}
