/*
 * Declares nothing beyond its name; the class body is empty.
 */
package hilt_aggregated_deps;

public class _com_google_android_factoryota_appmode_installermanager_HiltWrapper_InstallerManagerModule {
}
