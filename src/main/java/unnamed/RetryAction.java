/*
 * The three outcomes handleError returns: retry, report the error code, or give up.
 */
package unnamed;

public enum RetryAction {
    DO_RETRY,
    REPORT_ERROR_TO_SERVER,
    STOP_RETRY
}
