/*
 * Decides for each OTA status whether to retry (1, DO_RETRY), report the status's failure tag (2)
 * or stop (3), using two timers and a retry counter kept across calls. retryTimer runs from the
 * first error after reset, and once it expires no call retries until reset. errorTimer restarts
 * whenever a different status arrives, so it measures how long one error has lasted. reset zeros
 * both timers and the counter but keeps lastError.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Optional;

public class OtaErrorHandler {
    public static final LoggerFactory LOG = LoggerFactory.forName("adf");
    public static OtaErrorHandler instance;
    private final TimeoutTimer errorTimer;
    public String errorMessage;
    private int retryCount;
    private Optional lastError = Optional.empty();
    private final TimeoutTimer retryTimer;

    public OtaErrorHandler(TimeoutTimer errorTimer, TimeoutTimer retryTimer) {
        this.errorTimer = errorTimer;
        this.retryTimer = retryTimer;
    }

    public final void reset() {
        this.errorTimer.reset();
        this.retryTimer.reset();
        this.retryCount = 0;
    }

    public final int handleError(OtaStatus2 status) {
        retryTimer.startIfNotStarted();
        errorTimer.startIfNotStarted();
        LOG.atWarning().withSiteId(216).log("otaError: %s, retryCount: %s", status, retryCount);
        if (!retryTimer.isExpired()) {
            LOG.atWarning().withSiteId(212).log("[compareOtaErrorId]mOtaErrorOptional: %s", lastError);
            // A repeat of the same status leaves errorTimer running and retryCount growing, while
            // a new status restarts both.
            if (lastError.isEmpty()) {
                errorTimer.start();
                lastError = Optional.of(status);
            } else if (!((OtaStatus2) lastError.get()).equals(status)) {
                retryCount = 0;
                errorTimer.start();
                lastError = Optional.of(status);
                LOG.atWarning().withSiteId(213).log(" -> %s", lastError);
            }
            // retryCount < 20 caps retries per status: the call that finds 19 returns 1 and leaves
            // 20, and the next call falls through.
            if (!errorTimer.isExpired() && status.isFailure && retryCount < 20) {
                retryCount += 1;
                LOG.atWarning().withSiteId(219).log("[handleError]DO_RETRY");
                return 1;
            }
        }
        String str = status.failureTag;
        // TextUtils.isEmpty is also true for null, so a missing tag ends in 3 with errorMessage
        // cleared.
        if (!TextUtils.isEmpty(str)) {
            errorMessage = str;
            LOG.atWarning().withSiteId(218).log("[handleError]REPORT_ERROR_TO_SERVER: %s", errorMessage);
            return 2;
        }
        errorMessage = "";
        LOG.atWarning().withSiteId(217).log("[handleError]STOP_RETRY");
        return 3;
    }
}
