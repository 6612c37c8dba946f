/*
 * Failure kinds passed to RetryPolicy; a non-empty code is reported, an empty one ends retrying.
 */
package unnamed;

public enum ErrorType {
    WIFI_UNAVAILABLE(""),
    OBTAIN_CONFIG_UNCOMPLETED("obtain-config-fail"),
    DOWNLOAD_UNCOMPLETED("download-fail"),
    REPORT_FAILURE("");

    public final String code;

    private ErrorType(String code) {
        this.code = code;
    }
}
