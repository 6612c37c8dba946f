/*
 * Report run outcomes; finishReport switches on their ordinals 0 to 2.
 */
package unnamed;

public enum ReportOutcome {
    REPORT_CSKU_ERROR_SUCCESS,
    REPORT_CSKU_ERROR_NETWORK_EXCEPTION,
    REPORT_CSKU_ERROR_CANCELLED
}
