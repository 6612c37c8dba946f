/*
 * Counts cleanup attempts for a Context; incrementAndSchedule adds one and resetAndSchedule sets
 * zero, and both then pass a TaskRunnable built on this counter with code 13 to RetryRunner, using
 * the ONE_MINUTE and HALF_SECOND delays.
 */
package unnamed;

import android.content.Context;

public final class OtaCleanupCounter {
    public static final LoggerFactory LOG = LoggerFactory.forName("abo");
    public final Context context;
    /**
     * Starts at zero in each new instance; the field is public, so code outside this class may
     * also set it.
     */
    public int attempts = 0;

    public OtaCleanupCounter(Context context) {
        super();
        this.context = context;
    }

    public final void incrementAndSchedule() {
        this.attempts += 1;
        RetryRunner.runWithRetryLogged(new TaskRunnable(this, 13), DelayConstants.ONE_MINUTE,
                DelayConstants.HALF_SECOND);
    }

    public final void resetAndSchedule() {
        this.attempts = 0;
        RetryRunner.runWithRetryLogged(new TaskRunnable(this, 13), DelayConstants.ONE_MINUTE,
                DelayConstants.HALF_SECOND);
    }
}
