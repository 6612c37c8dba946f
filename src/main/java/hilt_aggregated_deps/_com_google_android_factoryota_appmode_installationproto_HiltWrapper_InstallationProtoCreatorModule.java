/*
 * Public class with an empty body and no declared members.
 */
package hilt_aggregated_deps;

public class _com_google_android_factoryota_appmode_installationproto_HiltWrapper_InstallationProtoCreatorModule {
}
