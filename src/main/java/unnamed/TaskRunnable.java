/*
 * Groups short device and OTA steps into one Runnable. The constructor stores a payload and a task
 * type, and run switches on the type, casts the payload and acts on it. Some cases read or write
 * shared preferences, some query Telephony, NFC or Wi-Fi state, and others drive OTA payload,
 * Wi-Fi and shutdown steps. Failure is signalled by IllegalStateException, thrown directly or
 * through Preconditions.checkState, which is why the identity classes hand cases 2 and 3 to
 * RetryRunner.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.suwshutdown.SilentOtaProvider;
import com.google.common.base.Preconditions;

import java.time.Duration;

/**
 * Runs one of several short tasks picked by taskType. The payload's class must match the case, or
 * the cast throws ClassCastException. Type 17 and any value outside 0 to 18 do nothing.
 */
public final class TaskRunnable implements Runnable {
    private final int taskType;
    public final Object payload;

    public TaskRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        switch (taskType) {
            case 0:
                DebuggingConfig config = (DebuggingConfig) this.payload;
                // Case 0 loads the debugging_info preferences into a DebuggingConfig, and case 1
                // writes the same keys back, so the two round-trip.
                SharedPreferences sharedPreferences = config.context.getSharedPreferences("debugging_info", 0);
                boolean repeatDownload = sharedPreferences.getBoolean("rpdl", false);
                boolean busyDownload = sharedPreferences.getBoolean("bsdl", false);
                String baseBuild = sharedPreferences.getString("base", "");
                String targetBuild = sharedPreferences.getString("target", "");
                boolean useFakeImei = sharedPreferences.getBoolean("fakeimei", false);
                boolean useMacRandomization = sharedPreferences.getBoolean("macrandomization", false);
                // Durations are stored as decimal second strings, so "120" becomes 2 minutes. A
                // non-numeric string makes Long.parseLong throw before any config field changes.
                Duration installationDelay = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("bsdlromupdatingtime", "0")));
                Duration restartDelay = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("nextbsdlstartdelay", "0")));
                Duration testDuration = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("bsdltotalduration", "0")));
                String projectName = sharedPreferences.getString("projectname", "");
                // debugging is cleared first and set true only when both builds are non-empty and
                // repeat or busy download is on. Otherwise the other fields keep their earlier
                // values.
                config.debugging = false;
                if (!TextUtils.isEmpty(baseBuild) && !TextUtils.isEmpty(targetBuild) && (repeatDownload || busyDownload)) {
                    config.repeatDownload = repeatDownload;
                    config.busyDownload = busyDownload;
                    config.baseBuild = baseBuild;
                    config.targetBuild = targetBuild;
                    config.useFakeImei = useFakeImei;
                    config.useMacRandomization = useMacRandomization;
                    config.installationDelay = installationDelay;
                    config.restartDelay = restartDelay;
                    config.testDuration = testDuration;
                    config.projectName = projectName;
                    config.debugging = true;
                }
                LogBuilder logBuilder = (LogBuilder) ((LogBuilder) DebuggingConfig.LOG.info()).atLine(379);
                // The log reports the config's fields, so when the condition fails it shows
                // earlier values next to debugging=false.
                String baseBuild2 = config.baseBuild;
                logBuilder.log("DebuggerImpl assigned ( base=%s, target=%s, use fake imei=%s, use MAC randomization=%b, is repeat download=%s, is busy download=%s, installation delay=%s, test restart delay=%s, test duration=%s, project name=%s, is debugging: %s)", baseBuild2, config.targetBuild, config.useFakeImei, config.useMacRandomization, config.repeatDownload, config.busyDownload, String.valueOf(config.installationDelay.toSeconds()), String.valueOf(config.restartDelay.toSeconds()), String.valueOf(config.testDuration.toSeconds()), config.projectName, config.debugging);
                return;
            case 1:
                DebuggingConfig config2 = (DebuggingConfig) this.payload;
                // Booleans and strings go back under the same keys case 0 reads.
                SharedPreferences.Editor editor = config2.context.getSharedPreferences("debugging_info", 0).edit().putBoolean("rpdl", config2.repeatDownload).putBoolean("bsdl", config2.busyDownload).putString("base", config2.baseBuild).putString("target", config2.targetBuild).putBoolean("fakeimei", config2.useFakeImei).putBoolean("macrandomization", config2.useMacRandomization);
                String valueOf = String.valueOf(config2.installationDelay.toSeconds());
                // Durations are saved as whole seconds because toSeconds drops any fraction, so
                // 90.5 s is written as "90". apply() queues the disk write and returns at once.
                editor.putString("bsdlromupdatingtime", valueOf).putString("nextbsdlstartdelay", String.valueOf(config2.restartDelay.toSeconds())).putString("bsdltotalduration", String.valueOf(config2.testDuration.toSeconds())).putString("projectname", config2.projectName).apply();
                return;
            case 2:
                DebuggingIdentity identity = (DebuggingIdentity) this.payload;
                // Case 2 does not clear the IMEI first, so if the service is absent an earlier
                // IMEI can still pass the check.
                TelephonyManager systemService = ((Context) identity.contextRef.get()).getSystemService(TelephonyManager.class);
                if (systemService != null) {
                    identity.imei = systemService.getImei();
                }
                ((LogBuilder) ((LogBuilder) DebuggingIdentity.LOG.info()).atLine(398)).log("[loadImeiFromTelephony]imei: %s", identity.imei);
                // The check throws IllegalStateException while the IMEI is null or empty, which
                // makes the step fail.
                Preconditions.checkState(!TextUtils.isEmpty(identity.imei), "IMEI is null");
                return;
            case 3:
                RealityIdentity identity2 = (RealityIdentity) this.payload;
                // Case 3 clears the IMEI first, so each run starts from null. Without telephony it
                // returns without throwing and the IMEI stays null.
                identity2.imei = null;
                if (!identity2.context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                    ((LogBuilder) ((LogBuilder) RealityIdentity.LOG.info()).atLine(402)).log("Don't support Telephony. No IMEI.");
                    return;
                }
                TelephonyManager systemService2 = identity2.context.getSystemService(TelephonyManager.class);
                if (systemService2 != null) {
                    // Only slot 0 is read; on a device with several slots just the first is
                    // reported.
                    identity2.imei = systemService2.getImei(0);
                }
                ((LogBuilder) ((LogBuilder) RealityIdentity.LOG.info()).atLine(401)).log("[loadImei]imei: %s", identity2.imei);
                Preconditions.checkState(!TextUtils.isEmpty(identity2.imei), "IMEI is null");
                return;
            case 4:
                // Case 4 is a readiness check: it succeeds only when an NFC adapter exists and is
                // enabled, and throws otherwise.
                NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(((OtaUpdateController) this.payload).appContext);
                if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                    throw new IllegalStateException("NfcAdapter is not ready!");
                }
                return;
            case 5:
                OtaUpdateController otaController = (OtaUpdateController) this.payload;
                // The power monitor is stopped before the action-code-2 post action is set and the
                // next step is scheduled.
                otaController.powerMonitor.stop();
                PostActionBuilder builder = new PostActionBuilder();
                builder.setActionCode(2);
                builder.skipBugReport = Boolean.TRUE;
                PostAction2 build = builder.build();
                ActionController retryScheduler = otaController.scheduler;
                retryScheduler.setCustomPostAction(build);
                otaController.scheduleStart();
                return;
            case 6:
                ((OtaBootRunner) this.payload).reportFuelGaugeVersions();
                return;
            case 7:
                // Case 7 logs event 4, reloads the build number through the config's buildInfo,
                // and only then starts the Wi-Fi connection. The config must be a DeviceStateImpl
                // or the cast throws.
                ClientLogManager.logEvent(4);
                Object obj = this.payload;
                DebuggingRunner debuggingRunner = (DebuggingRunner) obj;
                ((DeviceStateImpl) debuggingRunner.config).buildInfo.loadBuildNumber();
                // The runner itself must also implement PayloadStateListener, or this cast throws.
                debuggingRunner.wifiConnection.connect((PayloadStateListener) obj);
                return;
            case 8:
                ((OtaBootRunner) this.payload).reportFuelGaugeVersions();
                return;
            case 9:
                ((OtaBootRunner) this.payload).requestRouterInfo();
                return;
            case 10:
                Object obj2 = this.payload;
                ReportStatusRunner reportStatusRunner = (ReportStatusRunner) obj2;
                // Case 10 reports the first payload as started and seeds a saved RouteInfo from
                // the FactoryOtaWifiConfig SSID and IP only when none is saved. It then pauses the
                // OTA status and connects Wi-Fi with the runner as listener, as case 7 does.
                reportStatusRunner.reporter.onFirstPayloadStarted();
                Context context = reportStatusRunner.context;
                if (RouteInfo.loadSavedRouteInfo(context) == null) {
                    RouteInfo.createInstance(FactoryOtaWifiConfig.getInstance(context).ssid, FactoryOtaWifiConfig.getInstance(context).ipAddress).saveToPreference(context);
                }
                OtaStatus reportStatusConfig = reportStatusRunner.settings;
                reportStatusConfig.pause();
                reportStatusRunner.wifiConnection.connect((PayloadStateListener) obj2);
                return;
            case 11:
                ClientLogManager.logEvent(23);
                Object obj3 = this.payload;
                SecondaryPartitionRunner secondaryPartitionRunner = (SecondaryPartitionRunner) obj3;
                secondaryPartitionRunner.reporter.onSecondPayloadStarted();
                OtaUpdater partitionInstaller = (OtaUpdater) secondaryPartitionRunner.otaHelper;
                // pending guards the secondary update: it is checked here and set before the
                // cleanup result is read, so running this case again while pending throws.
                if (partitionInstaller.pending) {
                    throw new IllegalStateException("Secondary is updating");
                }
                ((LogBuilder) ((LogBuilder) OtaUpdater.LOG.atInfo()).withSiteId(486)).log("Secondary partition update starting");
                partitionInstaller.pending = true;
                // The runner must also implement OtaResultListener, since it is stored as the
                // installer's listener.
                partitionInstaller.listener = (OtaResultListener) obj3;
                OtaStatus2 currentState = partitionInstaller.getResult();
                ((LogBuilder) ((LogBuilder) OtaUpdater.LOG.atInfo()).withSiteId(487)).log("cleanupSecondPayload result: %s", currentState);
                // Only CLEANUP_APPLY_PAYLOAD_SUCCESS goes on to apply the secondary payload. Any
                // other state ends the update with that state.
                if (currentState != OtaStatus2.CLEANUP_APPLY_PAYLOAD_SUCCESS) {
                    // The update ends with the cleanup state and an empty message.
                    partitionInstaller.finish(currentState, "");
                    return;
                } else {
                    // The secondary payload and its properties file are given as paths relative to
                    // the package.
                    partitionInstaller.applyOtaPackage("secondary/payload.bin", "secondary/payload_properties.txt");
                    return;
                }
            case 12:
                OtaCleanupCounter otaCleanupCounter = (OtaCleanupCounter) this.payload;
                // Case 12 reads the cleanup retry count from ota_payload, defaulting to 0; case 13
                // writes it back.
                otaCleanupCounter.attempts = otaCleanupCounter.context.getSharedPreferences("ota_payload", 0).getInt("cleanup_retry_count", 0);
                ((LogBuilder) ((LogBuilder) OtaCleanupCounter.LOG.info()).atLine(471)).log("Get clean up retry count from pref=%d", otaCleanupCounter.attempts);
                return;
            case 13:
                OtaCleanupCounter otaCleanupCounter2 = (OtaCleanupCounter) this.payload;
                SharedPreferences.Editor edit = otaCleanupCounter2.context.getSharedPreferences("ota_payload", 0).edit();
                edit.putInt("cleanup_retry_count", otaCleanupCounter2.attempts);
                // commit() writes synchronously, unlike the apply() calls elsewhere, so the count
                // is stored when the case returns.
                edit.commit();
                ((LogBuilder) ((LogBuilder) OtaCleanupCounter.LOG.info()).atLine(470)).log("apply cleanup retry count=%d", otaCleanupCounter2.attempts);
                return;
            case 14:
                // An unset property reads as the literal "null". The result is stored on the
                // payload before the throw, so a failure leaves nfcFlag false.
                boolean equals = TextUtils.equals(SystemProperties.get("persist.vendor.factoryota.enable_sota", "null"), "completed");
                ((FactoryOtaController) this.payload).nfcFlag = equals;
                if (equals) {
                    return;
                }
                throw new IllegalStateException(String.format("restore %s failed", "persist.vendor.factoryota.enable_sota"));
            case 15:
                WifiConnector2 wifiConnector = (WifiConnector2) this.payload;
                WifiConfiguration wifiConfiguration = wifiConnector.wifiConfiguration;
                // addNetwork returns -1 on failure. The id is stored on the connector before the
                // check, so -1 stays there after the throw.
                wifiConnector.networkId = wifiConnector.wifiAdapter.addNetwork(wifiConfiguration);
                if (wifiConnector.networkId == -1) {
                    throw new IllegalStateException("Invalid net id!");
                }
                return;
            case 16:
                WifiConnector2 wifiConnector2 = (WifiConnector2) this.payload;
                int wifiState = wifiConnector2.wifiAdapter.getWifiState();
                wifiConnector2.wifiState = wifiState;
                // The state is stored on the connector before the check, even when it throws.
                if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    throw new IllegalStateException("Wifi state is not WIFI_STATE_ENABLED");
                }
                return;
            case 18:
                SilentOtaProvider silentOtaProvider = (SilentOtaProvider) this.payload;
                // Handler callbacks and messages queued with this token are dropped before the
                // reboot-or-power-off choice.
                silentOtaProvider.handler.removeCallbacksAndMessages("enableSotaToken");
                // Reboots when the NFC flag is restored. Otherwise the device powers off.
                if (silentOtaProvider.zombieProperty.restoreNfcFlag()) {
                    ((LogBuilder) ((LogBuilder) SilentOtaProvider.logger.info()).atLine(607)).log("Reboot device for restore NFC");
                    silentOtaProvider.powerManagerWrapper.reboot();
                    return;
                }
                ((LogBuilder) ((LogBuilder) SilentOtaProvider.logger.info()).atLine(606)).log("No response. Power off device");
                silentOtaProvider.powerManagerWrapper.shutdown();
                return;
        }
    }
}
