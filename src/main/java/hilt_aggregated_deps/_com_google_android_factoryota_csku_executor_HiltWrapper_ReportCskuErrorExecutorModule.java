/*
 * Declares an empty class; only its fully spelled name matters here.
 */
package hilt_aggregated_deps;

public class _com_google_android_factoryota_csku_executor_HiltWrapper_ReportCskuErrorExecutorModule {
}
