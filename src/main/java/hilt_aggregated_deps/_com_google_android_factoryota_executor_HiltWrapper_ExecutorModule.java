/*
 * Declares nothing inside; only the class name and implicit constructor.
 */
package hilt_aggregated_deps;

public class _com_google_android_factoryota_executor_HiltWrapper_ExecutorModule {
}
