package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.nfc.NfcAdapter;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.suwshutdown.SilentOtaProvider;
import com.google.android.material.button.MaterialButton;
import com.google.common.base.Preconditions;

import java.time.Duration;

/**
 * Runs one of several short tasks picked by taskType. The payload's class must match the case, or
 * the cast throws ClassCastException. Any value outside 0 to 18 treats the payload as a
 * MaterialButton.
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
        // Shared scratch value, starting at 0. Case 17 uses it as the charging flag and the
        // default case uses it as the computed size.
        int i = 0;
        switch (taskType) {
            case 0:
                DebuggingConfig config = (DebuggingConfig) this.payload;
                SharedPreferences sharedPreferences = config.context.getSharedPreferences("debugging_info", 0);
                boolean repeatDownload = sharedPreferences.getBoolean("rpdl", false);
                boolean busyDownload = sharedPreferences.getBoolean("bsdl", false);
                String baseBuild = sharedPreferences.getString("base", "");
                String targetBuild = sharedPreferences.getString("target", "");
                boolean useFakeImei = sharedPreferences.getBoolean("fakeimei", false);
                boolean useMacRandomization = sharedPreferences.getBoolean("macrandomization", false);
                // Durations are stored as whole-second strings, the same format case 1 writes. A
                // missing key gives "0", which is Duration.ZERO. A non-numeric value throws
                // NumberFormatException.
                Duration installationDelay = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("bsdlromupdatingtime", "0")));
                Duration restartDelay = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("nextbsdlstartdelay", "0")));
                Duration testDuration = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("bsdltotalduration", "0")));
                String projectName = sharedPreferences.getString("projectname", "");
                // Cleared first, so debugging is true only if the check below passes. When it
                // fails, the other config fields keep their earlier values.
                config.debugging = false;
                // Needs both build names and at least one download mode. For example, base and
                // target set with only bsdl true enables debugging.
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
                // The log reads the config fields, not the locals, so after a failed check it
                // prints the values left from before.
                LogBuilder logBuilder = (LogBuilder) ((LogBuilder) DebuggingConfig.LOG.atInfo()).withSiteId(379);
                String baseBuild2 = config.baseBuild;
                logBuilder.log("DebuggerImpl assigned ( base=%s, target=%s, use fake imei=%s, use MAC randomization=%b, is repeat download=%s, is busy download=%s, installation delay=%s, test restart delay=%s, test duration=%s, project name=%s, is debugging: %s)", baseBuild2, config.targetBuild, config.useFakeImei, config.useMacRandomization, config.repeatDownload, config.busyDownload, String.valueOf(config.installationDelay.toSeconds()), String.valueOf(config.restartDelay.toSeconds()), String.valueOf(config.testDuration.toSeconds()), config.projectName, config.debugging);
                return;
            case 1:
                DebuggingConfig config2 = (DebuggingConfig) this.payload;
                // Writes back exactly the keys that case 0 reads. apply() stores asynchronously.
                SharedPreferences.Editor editor = config2.context.getSharedPreferences("debugging_info", 0).edit().putBoolean("rpdl", config2.repeatDownload).putBoolean("bsdl", config2.busyDownload).putString("base", config2.baseBuild).putString("target", config2.targetBuild).putBoolean("fakeimei", config2.useFakeImei).putBoolean("macrandomization", config2.useMacRandomization);
                String valueOf = String.valueOf(config2.installationDelay.toSeconds());
                // toSeconds() drops fractions, so a 1.5 s delay is saved as "1".
                editor.putString("bsdlromupdatingtime", valueOf).putString("nextbsdlstartdelay", String.valueOf(config2.restartDelay.toSeconds())).putString("bsdltotalduration", String.valueOf(config2.testDuration.toSeconds())).putString("projectname", config2.projectName).apply();
                return;
            case 2:
                DebuggingIdentity identity = (DebuggingIdentity) this.payload;
                TelephonyManager systemService = ((Context) identity.contextRef.get()).getSystemService(TelephonyManager.class);
                if (systemService != null) {
                    identity.imei = systemService.getImei();
                }
                ((LogBuilder) ((LogBuilder) DebuggingIdentity.LOG.atInfo()).withSiteId(398)).log("[loadImeiFromTelephony]imei: %s", identity.imei);
                // Throws when no IMEI was read, so the task fails instead of finishing with an
                // empty imei.
                Preconditions.checkState(!TextUtils.isEmpty(identity.imei), "IMEI is null");
                return;
            case 3:
                RealityIdentity identity2 = (RealityIdentity) this.payload;
                // Cleared so a failed read cannot leave an IMEI from an earlier attempt.
                identity2.imei = null;
                // Without telephony the task returns normally with imei null, and the empty-IMEI
                // check is not reached.
                if (!identity2.context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                    ((LogBuilder) ((LogBuilder) RealityIdentity.LOG.atInfo()).withSiteId(402)).log("Don't support Telephony. No IMEI.");
                    return;
                }
                TelephonyManager systemService2 = identity2.context.getSystemService(TelephonyManager.class);
                if (systemService2 != null) {
                    // Reads slot 0 only.
                    identity2.imei = systemService2.getImei(0);
                }
                ((LogBuilder) ((LogBuilder) RealityIdentity.LOG.atInfo()).withSiteId(401)).log("[loadImei]imei: %s", identity2.imei);
                Preconditions.checkState(!TextUtils.isEmpty(identity2.imei), "IMEI is null");
                return;
            case 4:
                // Readiness check: returns normally only when an NFC adapter exists and is
                // enabled. Otherwise it throws.
                NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(((OtaController) this.payload).context);
                if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                    throw new IllegalStateException("NfcAdapter is not ready!");
                }
                return;
            case 5:
                OtaController otaController = (OtaController) this.payload;
                // The session is closed before the mode-2 post action is posted and the next step
                // is scheduled.
                otaController.session.close();
                PostActionBuilder builder = new PostActionBuilder();
                builder.setMode(2);
                builder.enabled = true;
                PostAction build = builder.build();
                RetryScheduler retryScheduler = otaController.scheduler;
                retryScheduler.post(build);
                otaController.scheduleNextStep();
                return;
            // Same action as case 8.
            case 6:
                ((OtaBootRunner) this.payload).startWifiConnect();
                return;
            case 7:
                ClientLogManager.logEvent(4);
                Object obj = this.payload;
                DebuggingRunner debuggingRunner = (DebuggingRunner) obj;
                ((DeviceStatusImpl) debuggingRunner.deviceStatus).identityProvider.loadBuildNumber();
                // The runner itself must also implement OtaEventListener, or this cast throws.
                debuggingRunner.statusTracker.setListener((OtaEventListener) obj);
                return;
            case 8:
                ((OtaBootRunner) this.payload).startWifiConnect();
                return;
            case 9:
                ((OtaBootRunner) this.payload).requestRouteAndDownload();
                return;
            case 10:
                Object obj2 = this.payload;
                ReportStatusRunner reportStatusRunner = (ReportStatusRunner) obj2;
                reportStatusRunner.eventRecorder.flush();
                Context context = reportStatusRunner.context;
                // Saves route info only when none is stored, so an existing entry is never
                // overwritten.
                if (RouteInfo.loadSavedRouteInfo(context) == null) {
                    RouteInfo.createInstance(WifiConfig.getInstance(context).ssid, WifiConfig.getInstance(context).ip).saveToPreference(context);
                }
                ReportStatusConfig reportStatusConfig = reportStatusRunner.config;
                reportStatusConfig.reset();
                reportStatusRunner.statusTracker.setListener((OtaEventListener) obj2);
                return;
            case 11:
                ClientLogManager.logEvent(23);
                Object obj3 = this.payload;
                SecondaryPartitionRunner secondaryPartitionRunner = (SecondaryPartitionRunner) obj3;
                secondaryPartitionRunner.statusTracker.clear();
                PartitionInstaller partitionInstaller = (PartitionInstaller) secondaryPartitionRunner.partitionRunner;
                // Rejects a second start while an update runs. The flag is set just below, before
                // any state check.
                if (partitionInstaller.running) {
                    throw new IllegalStateException("Secondary is updating");
                }
                ((LogBuilder) ((LogBuilder) PartitionInstaller.LOG.atInfo()).withSiteId(486)).log("Secondary partition update starting");
                partitionInstaller.running = true;
                partitionInstaller.listener = (OtaHelperListener) obj3;
                OtaState currentState = partitionInstaller.currentState();
                ((LogBuilder) ((LogBuilder) PartitionInstaller.LOG.atInfo()).withSiteId(487)).log("cleanupSecondPayload result: %s", currentState);
                // Only CLEANUP_APPLY_PAYLOAD_SUCCESS goes on to unzip the secondary payload. Any
                // other state ends the update with that state.
                if (currentState != OtaState.CLEANUP_APPLY_PAYLOAD_SUCCESS) {
                    partitionInstaller.finishWith(currentState);
                    return;
                } else {
                    partitionInstaller.unzipOtaPackage("secondary/payload.bin", "secondary/payload_properties.txt");
                    return;
                }
            case 12:
                OtaCleanupCounter otaCleanupCounter = (OtaCleanupCounter) this.payload;
                otaCleanupCounter.attempts = otaCleanupCounter.context.getSharedPreferences("ota_payload", 0).getInt("cleanup_retry_count", 0);
                ((LogBuilder) ((LogBuilder) OtaCleanupCounter.LOG.atInfo()).withSiteId(471)).log("Get clean up retry count from pref=%d", otaCleanupCounter.attempts);
                return;
            case 13:
                OtaCleanupCounter otaCleanupCounter2 = (OtaCleanupCounter) this.payload;
                SharedPreferences.Editor edit = otaCleanupCounter2.context.getSharedPreferences("ota_payload", 0).edit();
                edit.putInt("cleanup_retry_count", otaCleanupCounter2.attempts);
                // commit() writes synchronously, unlike apply() elsewhere, so the count is stored
                // before this task returns.
                edit.commit();
                ((LogBuilder) ((LogBuilder) OtaCleanupCounter.LOG.atInfo()).withSiteId(470)).log("apply cleanup retry count=%d", otaCleanupCounter2.attempts);
                return;
            case 14:
                // An unset property reads as the literal "null". The result is stored on the
                // payload before the throw, so a failure leaves nfcFlagRestored false.
                boolean equals = TextUtils.equals(SystemProperties.get("persist.vendor.factoryota.enable_sota", "null"), "completed");
                ((FactoryOtaPropertyImpl) this.payload).nfcFlagRestored = equals;
                if (equals) {
                    return;
                }
                throw new IllegalStateException(String.format("restore %s failed", "persist.vendor.factoryota.enable_sota"));
            case 15:
                WifiConnector wifiConnector = (WifiConnector) this.payload;
                WifiConfiguration wifiConfiguration = wifiConnector.wifiConfig;
                wifiConnector.networkId = wifiConnector.wifiApi.addNetwork(wifiConfiguration);
                // addNetwork returns -1 on failure.
                if (wifiConnector.networkId == -1) {
                    throw new IllegalStateException("Invalid net id!");
                }
                return;
            case 16:
                WifiConnector wifiConnector2 = (WifiConnector) this.payload;
                int wifiState = wifiConnector2.wifiApi.getWifiState();
                wifiConnector2.wifiState = wifiState;
                // 3 is WIFI_STATE_ENABLED. The state is stored on the connector before the check,
                // even when it throws.
                if (wifiState != 3) {
                    throw new IllegalStateException("Wifi state is not WIFI_STATE_ENABLED");
                }
                return;
            case 17:
                RechargeManager rechargeManager = (RechargeManager) this.payload;
                // Once running is false, the task returns without reading the battery.
                if (!rechargeManager.running) {
                    ((LogBuilder) ((LogBuilder) RechargeManager.LOG.atInfo()).withSiteId(580)).log("Stop refreshState due to running flag");
                    return;
                }
                // A null receiver returns the current sticky battery intent without registering
                // anything.
                Intent registerReceiver = rechargeManager.context.registerReceiver(null, rechargeManager.batteryFilter);
                if (registerReceiver == null) {
                    return;
                }
                int intExtra = registerReceiver.getIntExtra("status", -1);
                // Status 2 (charging) and 5 (full) both count as charging.
                if (intExtra == 2) {
                    i = 1;
                } else if (intExtra == 5) {
                    intExtra = 5;
                    i = 1;
                }
                int intExtra2 = registerReceiver.getIntExtra("level", -1);
                int intExtra3 = registerReceiver.getIntExtra("scale", -1);
                LogBuilder statusLogBuilder = (LogBuilder) ((LogBuilder) RechargeManager.LOG.atInfo()).withSiteId(578);
                Object valueOf2 = Integer.valueOf(intExtra);
                Object valueOf3 = Boolean.valueOf(i != 0);
                // State of charge as a percentage. For example, level 45 and scale 100 give 45.0.
                float f = (float) (intExtra2 * 100) / intExtra3;
                statusLogBuilder.log("Read battery status:%s, charging:%s, soc:%s", valueOf2, valueOf3, f);
                // Order matters. Above the stop level always completes, even while charging.
                // Otherwise charging continues the recharge. Not charging at or below the start
                // level stops it. Anything else waits. Levels compare as ints, so 80.5 is above a
                // stop level of 80.
                if (f > rechargeManager.currentSpec.getStopLevel().intValue()) {
                    ((LogBuilder) ((LogBuilder) RechargeManager.LOG.atInfo()).withSiteId(579)).log("Recharge is completed");
                    rechargeManager.connection.complete();
                    return;
                } else if (i != 0) {
                    rechargeManager.connectWifi();
                    rechargeManager.reportChargeState(ChargeState.RECHARGE_IN_PROGRESS);
                    return;
                } else if (f <= rechargeManager.currentSpec.getStartLevel().intValue()) {
                    rechargeManager.connectWifi();
                    rechargeManager.reportChargeState(ChargeState.RECHARGE_SOC_TOO_LOW);
                    rechargeManager.connection.stop();
                    return;
                } else {
                    rechargeManager.reportChargeState(ChargeState.RECHARGE_WAITING);
                    return;
                }
            case 18:
                SilentOtaProvider silentOtaProvider = (SilentOtaProvider) this.payload;
                // Drops pending callbacks posted with this token before deciding, so none run
                // after reboot or power-off starts.
                silentOtaProvider.handler.removeCallbacksAndMessages("enableSotaToken");
                // Reboots when the zombie check is true. Otherwise the device powers off.
                if (silentOtaProvider.zombieProperty.isZombie()) {
                    ((LogBuilder) ((LogBuilder) SilentOtaProvider.logger.atInfo()).withSiteId(607)).log("Reboot device for restore NFC");
                    silentOtaProvider.powerManagerWrapper.reboot();
                    return;
                }
                ((LogBuilder) ((LogBuilder) SilentOtaProvider.logger.atInfo()).withSiteId(606)).log("No response. Power off device");
                silentOtaProvider.powerManagerWrapper.powerOff();
                return;
            default:
                MaterialButton materialButton = (MaterialButton) this.payload;
                // When both flags are set and a size provider exists, d gets 11% of the size. For
                // example, a size of 100 gives 11. Otherwise d is 0.
                if (materialButton.c && materialButton.e) {
                    SizeProvider sizeProvider = materialButton.b.getSizeProvider();
                    if (sizeProvider != null) {
                        i = (int) (sizeProvider.getSize() * 0.11F);
                    }
                }
                materialButton.d = i;
                materialButton.g();
                materialButton.invalidate();
                return;
        }
    }
}
