/*
 * Runs one of twenty-one small jobs on a target object, chosen by the kind given at construction,
 * so one Runnable type serves many owners. Each branch casts target to the type it needs and calls
 * into it: Wi-Fi state and network checks, CSKU download and error-report steps, HCE AID
 * registration, preference loading and saving for device, OTA and router settings, and an
 * NFC-related reboot, power-off or factory-reset broadcast. The load and save branches for one
 * preference file use matching keys and defaults, so a save followed by a load restores the same
 * field values. Failed Wi-Fi checks and bad stored enum names are thrown out of run as exceptions.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Network;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.google.android.factoryota.main.ModeManager;

import java.time.Duration;
import java.util.Optional;

public final class TaskRunnable2 implements Runnable {
    /**
     * Branch selector; each value fixes the class target must be, and any value above 19 runs the
     * factory-reset broadcast.
     */
    private final int kind;
    /**
     * Object the chosen branch works on; its fields are read and written directly.
     */
    public final Object target;

    public TaskRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                WifiConnector2 wifiConnector = (WifiConnector2) target;
                // The state is stored on the connector before the check, so the last reading is
                // kept even when the exception is thrown; 3 is WifiManager.WIFI_STATE_ENABLED.
                int wifiState = wifiConnector.wifi.getWifiState();
                wifiConnector.wifiState = wifiState;
                if (wifiState != 3) {
                    throw new WifiStateException("Wifi state is not WIFI_STATE_ENABLED");
                }
                return;
            case 1:
                WifiConnector2 wifiConnector2 = (WifiConnector2) target;
                WifiConfiguration wifiConfiguration = wifiConnector2.wifiConfig;
                // addNetwork returns -1 on failure; the result is saved as netId before the check,
                // so a failed add leaves netId at -1.
                int addNetwork = wifiConnector2.wifi.addNetwork(wifiConfiguration);
                wifiConnector2.netId = addNetwork;
                if (addNetwork == -1) {
                    throw new WifiStateException("Invalid net ID!");
                }
                return;
            case 2:
                CskuManagerImpl cskuManagerImpl = ((CskuManagerImpl) target);
                ((LogBuilder) ((LogBuilder) CskuManagerImpl.logger.atInfo()).atLine(141)).log("Start CSKU update process.");
                // The manager passes itself to the downloader as its callback.
                cskuManagerImpl.downloader.startDownloading(cskuManagerImpl);
                return;
            case 3:
                CskuDownloader cskuDownloader = ((CskuDownloader) target);
                ((LogBuilder) CskuDownloader.logger.atInfo().atLine(146)).log("start obtaining config");
                ClientLog.logEventCode(6);
                ConnectedInfo connectedInfo = cskuDownloader.connectedInfo;
                // Without connection info the job ends after the event code is logged, with no
                // download and no callback.
                if (connectedInfo != null) {
                    cskuDownloader.downloadTask.download(connectedInfo, cskuDownloader);
                    return;
                }
                return;
            // Kinds 4 and 5 delegate straight to obtainConfig and connectWifi.
            case 4:
                ((CskuDownloader) target).obtainConfig();
                return;
            case 5:
                ((CskuErrorReporterImpl) target).connectWifi();
                return;
            case 6:
                CskuErrorReporterImpl cskuErrorReporterImpl = ((CskuErrorReporterImpl) target);
                cskuErrorReporterImpl.eventLogger.recordDownloadCancel();
                ClientLog.logEventCode(28);
                // connectedInfo must be set before this job runs; the stored error message is
                // reported over its network with the reporter as callback.
                Network network = cskuErrorReporterImpl.connectedInfo.network;
                String str = cskuErrorReporterImpl.errorMessage;
                cskuErrorReporterImpl.reportTask.report(network, str, cskuErrorReporterImpl);
                return;
            case 7:
                HceStarter hceStarter = (HceStarter) target;
                // Drops handler messages tagged STOP_TOKEN, the token kind 8 hands to
                // sendAidAction, before sending the register action with START_TOKEN and false;
                // kind 8 mirrors this with tokens and flag swapped.
                hceStarter.handler.removeCallbacksAndMessages("STOP_TOKEN");
                HceStarter.sendAidAction(hceStarter, "com.google.android.factoryota.hce.ACTION_REGISTER_AID", false, "START_TOKEN");
                return;
            case 8:
                HceStarter hceStarter2 = (HceStarter) target;
                hceStarter2.handler.removeCallbacksAndMessages("START_TOKEN");
                HceStarter.sendAidAction(hceStarter2, "com.google.android.factoryota.hce.ACTION_UNREGISTER_AID", true, "STOP_TOKEN");
                return;
            // Kinds 9 and 10 hand straight to the post-action handler's factoryReset and shutDown.
            case 9:
                ((PostActionHandler) target).factoryReset();
                return;
            case 10:
                ((PostActionHandler) target).shutDown();
                return;
            case 11:
                ((LogBuilder) ((LogBuilder) ModeManager.logger.atInfo()).atLine(300)).logFormat("Ignore setOtaWakerType for %s", target);
                return;
            case 12:
                ((KeepScreenOnViewModel) target).tryStartForegroundService();
                return;
            case 13:
                SystemDeviceConfig systemDeviceConfig = (SystemDeviceConfig) target;
                Context context = systemDeviceConfig.context;
                // apply writes asynchronously, unlike the commit used for the OTA and router files
                // below; the IMEI, null included, is stored under imei.
                SharedPreferences.Editor edit = context.getSharedPreferences("device_config", 0).edit();
                String str2 = systemDeviceConfig.imei;
                edit.putString("imei", str2);
                edit.apply();
                ((LogBuilder) ((LogBuilder) SystemDeviceConfig.logger.atInfo()).atLine(316)).logFormat("Apply device config, IMEI= %s", str2);
                return;
            case 14:
                SystemDeviceConfig systemDeviceConfig2 = (SystemDeviceConfig) target;
                // imei becomes null when nothing was saved under that key.
                systemDeviceConfig2.imei = systemDeviceConfig2.context.getSharedPreferences("device_config", 0).getString("imei", null);
                ((LogBuilder) ((LogBuilder) SystemDeviceConfig.logger.atInfo()).atLine(317)).logFormat("Get device config from pref, IMEI= %s", systemDeviceConfig2.imei);
                return;
            case 15:
                OtaSettings otaSettings = (OtaSettings) target;
                Context context2 = otaSettings.appContext;
                SharedPreferences sharedPreferences = context2.getSharedPreferences("ext_config", 0);
                // Every value here comes from the ext_config file that kind 16 writes.
                String string = sharedPreferences.getString("router_list", null);
                ((LogBuilder) ((LogBuilder) OtaSettings.logger.atInfo()).atLine(321)).logFormat("Get Router list from pref=%s", string);
                // TextUtils.equals is true only for null here, so any stored string, even empty,
                // is split on colons and parsed; a missing key leaves routerList as it was.
                if (!TextUtils.equals(string, null)) {
                    otaSettings.routerList = RouterList.parse(TextUtils.split(string, ":"));
                }
                otaSettings.zombieEnabled = sharedPreferences.getBoolean("bypass_factory_reset", false);
                otaSettings.nfcEnabled = sharedPreferences.getBoolean("debug_flag", false);
                // A missing key reads as -1; any value outside the closed range from shortTimeout
                // to longTimeout in whole seconds leaves wifiTimeout unchanged rather than
                // clearing it.
                long timeoutSeconds = sharedPreferences.getInt("wifi_timeout_duration", -1);
                if (timeoutSeconds >= OtaSettings.shortTimeout.toSeconds() && timeoutSeconds <= OtaSettings.longTimeout.toSeconds()) {
                    otaSettings.wifiTimeout = Optional.of(Duration.ofSeconds(timeoutSeconds));
                }
                // -1, -1, 55555 and 0 are the values kind 16 removes instead of storing, so they
                // come back as these defaults; for example port 55555 is never written yet loads
                // as 55555.
                otaSettings.successPostAction = sharedPreferences.getInt("successful_post_action", -1);
                otaSettings.failurePostAction = sharedPreferences.getInt("failed_post_action", -1);
                otaSettings.defaultPort = sharedPreferences.getInt("server_port", 55555);
                otaSettings.bootComplete = sharedPreferences.getBoolean("disable_boost", false);
                otaSettings.retryCount = sharedPreferences.getInt("schedule_ship_mode", 0);
                // The timestamp is Optional.empty when the key is absent and also when it holds
                // null.
                Optional<String> optional = sharedPreferences.contains("device_wake_up_timestamp") ? Optional.ofNullable(sharedPreferences.getString("device_wake_up_timestamp", null)) : Optional.empty();
                otaSettings.pendingAction = optional;
                // valueOf throws IllegalArgumentException for a stored name that is not an
                // OtaVariant constant.
                otaSettings.updateType = OtaVariant.valueOf(sharedPreferences.getString("update_type", OtaSettings.defaultUpdateType.name()));
                ((LogBuilder) ((LogBuilder) OtaSettings.logger.atInfo()).atLine(322)).logVarargs("Get Bypass factory reset from pref=%b debug flag from NFC=%b WiFi timeout=%d sec,successful post-action: %d, failed post-action: %d, server-port: %d, disable-boost: %b, enable-ship-mode: %d, deviceWakeUpTimestamp: %s, and updateType: %s", Boolean.valueOf(otaSettings.zombieEnabled), Boolean.valueOf(otaSettings.nfcEnabled), Long.valueOf(((Duration) otaSettings.wifiTimeout.orElse(Duration.ZERO)).toSeconds()), Integer.valueOf(otaSettings.successPostAction), Integer.valueOf(otaSettings.failurePostAction), Integer.valueOf(otaSettings.defaultPort), Boolean.valueOf(otaSettings.bootComplete), Integer.valueOf(otaSettings.retryCount), optional.orElse("empty"), otaSettings.updateType);
                return;
            case 16:
                OtaSettings otaSettings2 = (OtaSettings) target;
                Context context3 = otaSettings2.appContext;
                SharedPreferences sharedPreferences2 = context3.getSharedPreferences("ext_config", 0);
                // Fields equal to their load defaults are removed, so the file holds only values
                // that differ from them.
                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                RouterList routerList = otaSettings2.routerList;
                // A null routerList removes the key, so the next load leaves routerList untouched.
                if (routerList != null) {
                    edit2.putString("router_list", StateChecks.serialize(routerList));
                } else {
                    edit2.remove("router_list");
                }
                boolean z = otaSettings2.zombieEnabled;
                edit2.putBoolean("bypass_factory_reset", z);
                boolean z2 = otaSettings2.nfcEnabled;
                edit2.putBoolean("debug_flag", z2);
                if (otaSettings2.wifiTimeout.isPresent()) {
                    // Seconds are narrowed to int to match the getInt used on load.
                    edit2.putInt("wifi_timeout_duration", (int) ((Duration) otaSettings2.wifiTimeout.get()).toSeconds());
                } else {
                    edit2.remove("wifi_timeout_duration");
                }
                if (otaSettings2.successPostAction == -1) {
                    edit2.remove("successful_post_action");
                } else {
                    edit2.putInt("successful_post_action", otaSettings2.successPostAction);
                }
                if (otaSettings2.failurePostAction == -1) {
                    edit2.remove("failed_post_action");
                } else {
                    edit2.putInt("failed_post_action", otaSettings2.failurePostAction);
                }
                // The default port is removed rather than stored, matching the 55555 default on
                // load.
                if (otaSettings2.defaultPort == 55555) {
                    edit2.remove("server_port");
                } else {
                    edit2.putInt("server_port", otaSettings2.defaultPort);
                }
                if (otaSettings2.retryCount == 0) {
                    edit2.remove("schedule_ship_mode");
                } else {
                    edit2.putInt("schedule_ship_mode", otaSettings2.retryCount);
                }
                boolean z3 = otaSettings2.bootComplete;
                edit2.putBoolean("disable_boost", z3);
                // An absent timestamp removes the key only when the file still has one.
                if (otaSettings2.pendingAction.isPresent()) {
                    edit2.putString("device_wake_up_timestamp", (String) otaSettings2.pendingAction.get());
                } else if (sharedPreferences2.contains("device_wake_up_timestamp")) {
                    edit2.remove("device_wake_up_timestamp");
                }
                OtaVariant otaVariant = otaSettings2.updateType;
                // update_type is always written, though the log line below does not list it.
                edit2.putString("update_type", otaVariant.name());
                // commit writes synchronously, so the file is updated before run returns.
                edit2.commit();
                ((LogBuilder) ((LogBuilder) OtaSettings.logger.atInfo()).atLine(320)).logVarargs("Commit extra config, router list=%s, bypass factory reset=%b, debug flag from NFC=%b, WiFi timeout=%d sec, successful post-action: %d, failed post-action: %d, server-port: %d, disable-boost: %b, enable-ship-mode: %d and deviceWakeUpTimestamp: %s", otaSettings2.routerList, Boolean.valueOf(z), Boolean.valueOf(z2), Long.valueOf(((Duration) otaSettings2.wifiTimeout.orElse(Duration.ZERO)).toSeconds()), Integer.valueOf(otaSettings2.successPostAction), Integer.valueOf(otaSettings2.failurePostAction), Integer.valueOf(otaSettings2.defaultPort), Boolean.valueOf(z3), Integer.valueOf(otaSettings2.retryCount), otaSettings2.pendingAction.orElse("empty"));
                return;
            case 17:
                WifiConfig wifiConfig = (WifiConfig) target;
                SharedPreferences sharedPreferences3 = wifiConfig.appContext.getSharedPreferences("default_router_info", 0);
                wifiConfig.ssid = sharedPreferences3.getString("ssid", null);
                wifiConfig.password = sharedPreferences3.getString("pwd", null);
                wifiConfig.ip = sharedPreferences3.getString("ip", null);
                String string2 = sharedPreferences3.getString("router_list", null);
                // TextUtils.isEmpty rejects both null and an empty string, so neither replaces
                // routerList.
                if (!TextUtils.isEmpty(string2)) {
                    wifiConfig.routerList = RouterList.parse(TextUtils.split(string2, ":"));
                }
                // fillDefaults runs after all stored values are read, so it sees them.
                wifiConfig.fillDefaults();
                // the password itself is kept out of the log
                ((LogBuilder) ((LogBuilder) WifiConfig.logger.atInfo()).atLine(349)).logMany("Get wifi config, SSID= %s, password= %s, ip= %s, routerList= %s.", wifiConfig.ssid, "***", wifiConfig.ip, wifiConfig.routerList);
                return;
            case 18:
                WifiConfig wifiConfig2 = (WifiConfig) target;
                SharedPreferences.Editor edit3 = wifiConfig2.appContext.getSharedPreferences("default_router_info", 0).edit();
                // fillDefaults runs before the fields are read, so whatever it fills in is what
                // gets persisted; routerList is then queried with isEmpty and must be non-null.
                wifiConfig2.fillDefaults();
                String str3 = wifiConfig2.ssid;
                edit3.putString("ssid", str3);
                String str4 = wifiConfig2.password;
                edit3.putString("pwd", str4);
                String str5 = wifiConfig2.ip;
                edit3.putString("ip", str5);
                // An empty list removes the key, matching kind 17, which ignores an empty stored
                // string.
                if (!wifiConfig2.routerList.isEmpty()) {
                    edit3.putString("router_list", StateChecks.serialize(wifiConfig2.routerList));
                } else {
                    edit3.remove("router_list");
                }
                // commit makes the router file current before the log line and before run returns.
                edit3.commit();
                // the password itself is kept out of the log
                ((LogBuilder) ((LogBuilder) WifiConfig.logger.atInfo()).atLine(347)).logMany("Apply wifi config, SSID= %s, password= %s, server ip= %s, routerList= %s.", str3, "***", str5, wifiConfig2.routerList);
                return;
            case 19:
                NfcPostActionHandler nfcPostActionHandler = (NfcPostActionHandler) target;
                ZombieDetector prober = nfcPostActionHandler.prober;
                // The prober is prepared and reset before detect; a positive detection reboots,
                // otherwise the device is powered off.
                prober.prepare();
                prober.reset();
                if (prober.detect()) {
                    ((LogBuilder) ((LogBuilder) NfcPostActionHandler.logger.atInfo()).atLine(368)).log("Reboot device for restore NFC");
                    nfcPostActionHandler.shutdown.reboot();
                    return;
                } else {
                    ((LogBuilder) ((LogBuilder) NfcPostActionHandler.logger.atInfo()).atLine(367)).log("No response. Power off device");
                    nfcPostActionHandler.shutdown.powerOff();
                    return;
                }
            // Any kind not matched above, including 20, prepares and resets the prober, then
            // broadcasts a forced factory reset to the android package with reason enable-sota,
            // keeping external storage and eSIMs.
            default:
                NfcPostActionHandler nfcPostActionHandler2 = (NfcPostActionHandler) target;
                ZombieDetector prober2 = nfcPostActionHandler2.prober;
                prober2.prepare();
                prober2.reset();
                Intent intent = new Intent("android.intent.action.FACTORY_RESET");
                intent.setPackage("android");
                intent.putExtra("android.intent.extra.REASON", "enable-sota");
                intent.addFlags(268435456);
                intent.putExtra("android.intent.extra.WIPE_EXTERNAL_STORAGE", false);
                intent.putExtra("com.android.internal.intent.extra.WIPE_ESIMS", false);
                intent.putExtra("android.intent.extra.FORCE_FACTORY_RESET", true);
                nfcPostActionHandler2.context.sendBroadcast(intent);
                return;
        }
    }
}
