/*
 * Decides after each failure whether to retry, report the error's code to the server, or stop,
 * using two timers and a retry count for the current error type. A retry happens only while
 * connectivityMonitor has not expired, errorCounter has not expired, and fewer than 20 retries of
 * that type have been made. A change of error type zeroes the count and calls start on
 * errorCounter again. Once retrying is refused, the error's code decides the outcome, and
 * getErrorMessage returns the message that outcome stored.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Optional;

import javax.inject.Inject;

public class ErrorRetryPolicy extends RetryPolicy {
    private static final AppLogger logger = AppLogger.forName("zs");

    /**
     * Window for the current error type; start is called on it at the first error and again
     * whenever the type changes.
     */
    private final TimeoutTimer errorCounter;
    /**
     * Outer window; once it has expired, every call skips the retry branch until reset.
     */
    private final TimeoutTimer connectivityMonitor;
    private String errorMessage;
    private Optional<ErrorType> lastErrorType = Optional.empty();
    /**
     * Retries of the current type so far. With a cap of 20, the 21st same-type failure inside both
     * windows is refused.
     */
    private int retryCount;

    @Inject
    public ErrorRetryPolicy(
            TimeoutTimer errorCounter,
            TimeoutTimer connectivityMonitor) {
        this.errorCounter = errorCounter;
        this.connectivityMonitor = connectivityMonitor;
    }


    @Override
    public RetryAction handleError(ErrorType last) {
        connectivityMonitor.startIfNotStarted();
        errorCounter.startIfNotStarted();
        logger.api().withSite(2)
                .log("The current error type: %s", last);

        // Only logs: the count when the type repeats, or the previous type and its count when it
        // differs.
        if (!lastErrorType.isEmpty()) {
            if (lastErrorType.get().equals(last)) {
                logger.api().withSite(6)
                        .log("retry count: %d", retryCount);
            } else {
                logger.api().withSite(7)
                        .log("Previous error type:%s and retry count: %d", lastErrorType.get(),
                                retryCount);
            }
        }

        if (!connectivityMonitor.isExpired()) {
            if (lastErrorType.isEmpty()) {
                errorCounter.start();
                lastErrorType = Optional.of(last);
            } else if (!lastErrorType.get().equals(last)) {
                // The new type starts from zero retries, so earlier failures of another type do
                // not use up its 20.
                retryCount = 0;
                errorCounter.start();
                lastErrorType = Optional.of(last);
                logger.api().withSite(1)
                        .log("The error type changes to %s", lastErrorType);
            }
            if (!errorCounter.isExpired() && retryCount < 20) {
                ++retryCount;
                logger.api().withSite(5)
                        .log("Do retry");
                return RetryAction.DO_RETRY;
            }
        }

        // Reached when a window has expired or the cap is hit. DOWNLOAD_UNCOMPLETED gives
        // REPORT_ERROR_TO_SERVER with message "download-fail"; WIFI_UNAVAILABLE, whose code is
        // empty, gives STOP_RETRY with message "".
        if (!TextUtils.isEmpty(last.code)) {
            errorMessage = last.code;
            logger.api().withSite(4)
                    .log("Report error message to server: %s", errorMessage);
            return RetryAction.REPORT_ERROR_TO_SERVER;
        } else {
            errorMessage = "";
            logger.api().withSite(3)
                    .log("Stop retry");
            return RetryAction.STOP_RETRY;
        }
    }

    @Override
    public String getErrorMessage() {
        // Null until a handleError call has reached the report or stop branch.
        return errorMessage;
    }

    @Override
    public void reset() {
        // Clears both timers and the count but keeps lastErrorType and errorMessage, so a
        // following error of the same type is not treated as a type change.
        errorCounter.reset();
        connectivityMonitor.reset();
        retryCount = 0;
    }
}
