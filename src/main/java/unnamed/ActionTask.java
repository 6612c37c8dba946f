/*
 * Runs one of many small jobs chosen by the task number given at construction, casting the shared
 * target to the type that number expects. The jobs cover the power steps after an update (a forced
 * factory reset broadcast, or a reboot or shutdown), saving and loading DebuggerSettings in the
 * "debugging_info" preferences, IMEI reads, NFC and Wi-Fi readiness checks, starting payload
 * runners, a retry count kept in the "ota_payload" preferences, and stopping an alert. Several
 * cases report failure only by throwing IllegalStateException, so whoever runs the task must
 * expect that. A target that does not match its task number fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.factoryota.route.RouteInfo;
import com.google.common.base.Preconditions;

import java.time.Duration;

/**
 * Each instance is bound to one target and one task number. NfcPostActionHandler, for example,
 * builds instances with 0 and 1 and hands them to an executor.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the switch case in run(). Values 0 to 19 have their own cases; any other value falls
     * to the default, which treats the target as an AlertThread.
     */
    private final int taskId;
    /**
     * The type this must have depends on taskId, since every case casts it.
     */
    public final Object target;

    public ActionTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Broadcast a forced factory reset
                NfcPostActionHandler handler = (NfcPostActionHandler) target;
                FactoryOtaControl controller = handler.controller;
                // The ship-mode schedule and SOTA config are written before the reset broadcast
                // goes out, because the device wipes once the reset starts.
                controller.writeScheduleShipMode();
                controller.saveSotaConfig();
                Intent intent = new Intent("android.intent.action.FACTORY_RESET");
                // Limits delivery to receivers in the system package "android".
                intent.setPackage("android");
                intent.putExtra("android.intent.extra.REASON", "enable-sota");
                intent.addFlags(268435456);
                // Keeps external storage and eSIMs, while the FORCE extra requests the reset
                // unconditionally.
                intent.putExtra("android.intent.extra.WIPE_EXTERNAL_STORAGE", false);
                intent.putExtra("com.android.internal.intent.extra.WIPE_ESIMS", false);
                intent.putExtra("android.intent.extra.FORCE_FACTORY_RESET", true);
                handler.context.sendBroadcast(intent);
                break;
            }
            case 1: {
                // Reboot to restore NFC, or power off when there is no response
                NfcPostActionHandler handler = (NfcPostActionHandler) target;
                FactoryOtaControl controller = handler.controller;
                // Persists the same state as case 0 before the device powers down either way.
                controller.writeScheduleShipMode();
                controller.saveSotaConfig();
                // The result of restoreNfcFlag alone picks the outcome: true reboots the device
                // and false shuts it down.
                if (controller.restoreNfcFlag()) {
                    ((LogMessage) ((LogMessage) NfcPostActionHandler.LOGGER.c()).H(472)).n("Reboot device for restore NFC");
                    handler.powerController.reboot();
                } else {
                    ((LogMessage) ((LogMessage) NfcPostActionHandler.LOGGER.c()).H(471)).n("No response. Power off device");
                    handler.powerController.shutdown();
                }
                break;
            }
            case 2: {
                // Save debugging info
                DebuggerSettings settings = (DebuggerSettings) target;
                // Mode 0 is Context.MODE_PRIVATE. Durations are stored as strings of whole
                // seconds, and case 3 parses them back with Long.parseLong, so both cases must
                // keep this format. toSeconds drops any fraction, so 90.5 s is stored as "90".
                SharedPreferences.Editor editor = settings.context.getSharedPreferences("debugging_info", 0).edit();
                editor.putBoolean("rpdl", settings.repeatDownload);
                editor.putBoolean("bsdl", settings.busyDownload);
                editor.putString("base", settings.baseBuild);
                editor.putString("target", settings.targetBuild);
                editor.putBoolean("fakeimei", settings.useFakeImei);
                editor.putBoolean("macrandomization", settings.useMacRandomization);
                editor.putString("bsdlromupdatingtime", String.valueOf(settings.installationDelay.toSeconds()));
                editor.putString("nextbsdlstartdelay", String.valueOf(settings.testRestartDelay.toSeconds()));
                editor.putString("bsdltotalduration", String.valueOf(settings.testDuration.toSeconds()));
                editor.putString("projectname", settings.projectName);
                // apply() writes asynchronously, unlike the commit() in case 15.
                editor.apply();
                return;
            }
            case 3: {
                // Load debugging info
                DebuggerSettings settings = (DebuggerSettings) target;
                SharedPreferences sharedPreferences = settings.context.getSharedPreferences("debugging_info", 0);
                boolean repeatDownload = sharedPreferences.getBoolean("rpdl", false);
                boolean busyDownload = sharedPreferences.getBoolean("bsdl", false);
                String baseBuild = sharedPreferences.getString("base", "");
                String targetBuild = sharedPreferences.getString("target", "");
                boolean useFakeImei = sharedPreferences.getBoolean("fakeimei", false);
                boolean useMacRandomization = sharedPreferences.getBoolean("macrandomization", false);
                // A missing key gives "0" and therefore Duration.ZERO. A stored non-numeric string
                // makes parseLong throw NumberFormatException before any field is assigned.
                Duration installationDelay = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("bsdlromupdatingtime", "0")));
                Duration testRestartDelay = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("nextbsdlstartdelay", "0")));
                Duration testDuration = Duration.ofSeconds(Long.parseLong(sharedPreferences.getString("bsdltotalduration", "0")));
                String projectName = sharedPreferences.getString("projectname", "");
                // The flag is cleared first and set again only when the stored set passes the
                // check. A rejected set leaves every other field at its earlier value, such as the
                // constructor's zero durations.
                settings.debugging = false;
                // The stored set is accepted only when both build names are non-empty and at least
                // one download mode is on. For example, base "A" with an empty target is rejected.
                if (!TextUtils.isEmpty(baseBuild) && !TextUtils.isEmpty(targetBuild) && (repeatDownload || busyDownload)) {
                    settings.repeatDownload = repeatDownload;
                    settings.busyDownload = busyDownload;
                    settings.baseBuild = baseBuild;
                    settings.targetBuild = targetBuild;
                    settings.useFakeImei = useFakeImei;
                    settings.useMacRandomization = useMacRandomization;
                    settings.installationDelay = installationDelay;
                    settings.testRestartDelay = testRestartDelay;
                    settings.testDuration = testDuration;
                    settings.projectName = projectName;
                    settings.debugging = true;
                }
                // The log reports the settings fields, not the raw preference values, so a
                // rejected load shows the values that were kept.
                LogMessage logMessage = (LogMessage) ((LogMessage) DebuggerSettings.LOGGER.c()).H(483);
                Object[] messageArgs = new Object[11];
                messageArgs[0] = settings.baseBuild;
                messageArgs[1] = settings.targetBuild;
                messageArgs[2] = settings.useFakeImei;
                messageArgs[3] = settings.useMacRandomization;
                messageArgs[4] = settings.repeatDownload;
                messageArgs[5] = settings.busyDownload;
                messageArgs[6] = String.valueOf(settings.installationDelay.toSeconds());
                messageArgs[7] = String.valueOf(settings.testRestartDelay.toSeconds());
                messageArgs[8] = String.valueOf(settings.testDuration.toSeconds());
                messageArgs[9] = settings.projectName;
                messageArgs[10] = settings.debugging;
                logMessage.B("DebuggerImpl assigned ( base=%s, target=%s, use fake imei=%s, use MAC randomization=%b, is repeat download=%s, is busy download=%s, installation delay=%s, test restart delay=%s, test duration=%s, project name=%s, is debugging: %s)", messageArgs);
                return;
            }
            case 4: {
                // Read the IMEI from telephony
                DebuggingBuildInfo buildInfo = (DebuggingBuildInfo) target;
                // If the context reference yields null, this call throws NullPointerException.
                TelephonyManager telephonyManager = ((Context) buildInfo.appContextRef.get()).getSystemService(TelephonyManager.class);
                if (telephonyManager != null) {
                    // Without a TelephonyManager, imei keeps whatever value it held before.
                    buildInfo.imei = telephonyManager.getImei();
                }
                ((LogMessage) ((LogMessage) DebuggingBuildInfo.logger.c()).H(504)).q("[loadImeiFromTelephony]imei: %s", buildInfo.imei);
                // Throws IllegalStateException after logging when the IMEI is null or empty.
                Preconditions.checkState(!TextUtils.isEmpty(buildInfo.imei), "IMEI is null");
                return;
            }
            case 5: {
                // Read the IMEI of slot 0 if telephony is supported
                RealityBuildInfo buildInfo = (RealityBuildInfo) target;
                // Cleared first, so a device without telephony ends with a null IMEI and no
                // exception, while a telephony device with no IMEI throws below.
                buildInfo.imei = null;
                Context context = buildInfo.appContext;
                if (!context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                    ((LogMessage) ((LogMessage) RealityBuildInfo.logger.c()).H(508)).n("Don't support Telephony. No IMEI.");
                } else {
                    TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                    if (telephonyManager != null) {
                        // Reads only slot 0.
                        buildInfo.imei = telephonyManager.getImei(0);
                    }
                    ((LogMessage) ((LogMessage) RealityBuildInfo.logger.c()).H(507)).q("[loadImei]imei: %s", buildInfo.imei);
                    Preconditions.checkState(!TextUtils.isEmpty(buildInfo.imei), "IMEI is null");
                }
                return;
            }
            case 6: {
                // Check that the NFC adapter is enabled
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(((OtaUpdateController) target).appContext);
                // A missing adapter (no NFC hardware) and a disabled adapter both fail.
                if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                    throw new IllegalStateException("NfcAdapter is not ready!");
                }
                break;
            }
            case 7: {
                OtaUpdateController updateController = (OtaUpdateController) target;
                // The custom post action carries skipBugReport, which
                // NfcPostActionHandler.onFailed checks to skip collecting a diagnosis package.
                updateController.powerMonitor.stop();
                PostActionBuilder builder = new PostActionBuilder();
                builder.setActionCode(2);
                builder.skipBugReport = Boolean.TRUE;
                PostAction2 action = builder.build();
                updateController.scheduler.setCustomPostAction(action);
                // Runs after setCustomPostAction, so the custom action is already in place when
                // the run starts.
                updateController.scheduleStart();
                return;
            }
            case 8: {
                ((OtaBootRunner) target).reportFuelGaugeVersions();
                return;
            }
            case 9: {
                ClientLogManager.logEvent(4);
                Object self = target;
                DebuggingRunner runner = (DebuggingRunner) self;
                // The same target serves both as the runner and as the PayloadStateListener passed
                // to connect, so it must implement both types.
                Object listener = target;
                ((DeviceStateImpl) runner.config).buildInfo.loadBuildNumber();
                runner.wifiConnection.connect((PayloadStateListener) listener);
                return;
            }
            case 10: {
                ((OtaBootRunner) target).reportFuelGaugeVersions();
                return;
            }
            case 11: {
                ((OtaBootRunner) target).requestRouterInfo();
                return;
            }
            case 12: {
                Object self = target;
                ReportStatusRunner runner = (ReportStatusRunner) self;
                // As in case 9, the target also acts as the connection listener.
                Object listener = target;
                runner.reporter.onFirstPayloadStarted();
                Context context = runner.context;
                // Save the route info once if none is stored yet
                if (RouteInfo.loadSavedRouteInfo(context) == null) {
                    RouteInfo.createInstance(FactoryOtaWifiConfig.getInstance(context).ssid, FactoryOtaWifiConfig.getInstance(context).ipAddress).saveToPreference(context);
                }
                // The settings are paused before connecting.
                runner.settings.pause();
                runner.wifiConnection.connect((PayloadStateListener) listener);
                return;
            }
            case 13: {
                // Start the secondary partition update
                ClientLogManager.logEvent(23);
                Object self = target;
                SecondaryPartitionRunner runner = (SecondaryPartitionRunner) self;
                Object listener = target;
                runner.reporter.onSecondPayloadStarted();
                OtaUpdater otaUpdater = (OtaUpdater) runner.otaHelper;
                // The pending flag blocks a second secondary update while one is running. It is
                // set, and the listener stored, before cleanup so that finish can report back.
                if (otaUpdater.pending) {
                    throw new IllegalStateException("Secondary is updating");
                }
                ((LogMessage) ((LogMessage) OtaUpdater.LOG.c()).H(594)).n("Secondary partition update starting");
                otaUpdater.pending = true;
                otaUpdater.listener = (OtaResultListener) listener;
                OtaStatus2 status2 = otaUpdater.getResult();
                ((LogMessage) ((LogMessage) OtaUpdater.LOG.c()).H(595)).q("cleanupSecondPayload result: %s", status2);
                // Only a successful cleanup goes on to apply the payload. Any other status is
                // passed to finish with an empty message.
                if (status2 != OtaStatus2.CLEANUP_APPLY_PAYLOAD_SUCCESS) {
                    otaUpdater.finish(status2, "");
                } else {
                    otaUpdater.applyOtaPackage("secondary/payload.bin", "secondary/payload_properties.txt");
                }
                return;
            }
            case 14: {
                // readRetryCount
                RetryCounter counter = (RetryCounter) this.target;
                // Defaults to 0 when the key is absent. It shares its key and file with case 15.
                int failureCount = counter.context.getSharedPreferences("ota_payload", 0).getInt("cleanup_retry_count", 0);
                counter.failureCount = failureCount;
                ((LogMessage) ((LogMessage) RetryCounter.LOGGER.c()).H(579)).o("Get clean up retry count from pref=%d", counter.failureCount);
                return;
            }
            case 15: {
                // saveRetryCount
                RetryCounter counter = (RetryCounter) this.target;
                SharedPreferences.Editor editor = counter.context.getSharedPreferences("ota_payload", 0).edit();
                editor.putInt("cleanup_retry_count", counter.failureCount);
                // commit() writes synchronously, so the count is on disk before the log line,
                // unlike the apply() in case 2.
                editor.commit();
                ((LogMessage) ((LogMessage) RetryCounter.LOGGER.c()).H(578)).o("apply cleanup retry count=%d", counter.failureCount);
                return;
            }
            case 16: {
                // Check that the enable_sota property was restored
                FactoryOtaController controller = (FactoryOtaController) this.target;
                // An unset property yields "null", which is not "completed", so an unset property
                // counts as a failed restore.
                boolean isEnabled = TextUtils.equals(SystemProperties.get("persist.vendor.factoryota.enable_sota", "null"), "completed");
                // Recorded before the throw, so the flag reads false after a failure.
                controller.nfcFlag = isEnabled;
                if (!isEnabled) {
                    throw new IllegalStateException(String.format("restore %s failed", "persist.vendor.factoryota.enable_sota"));
                }
                break;
            }
            case 17: {
                // Add the network configuration
                WifiConnector2 connector = (WifiConnector2) this.target;
                WifiConfiguration wifiConfiguration = connector.wifiConfiguration;
                // addNetwork returns -1 on failure. The id is stored even then, before the throw.
                connector.networkId = connector.wifiAdapter.addNetwork(wifiConfiguration);
                if (connector.networkId == -1) {
                    throw new IllegalStateException("Invalid net id!");
                }
                break;
            }
            case 18: {
                // checkWifiStateEnabled
                WifiConnector2 connector = (WifiConnector2) this.target;
                // Stored before the check, so the actual state can still be read after a failure.
                connector.wifiState = connector.wifiAdapter.getWifiState();
                // Any other state, including enabling, fails.
                if (connector.wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    throw new IllegalStateException("Wifi state is not WIFI_STATE_ENABLED");
                }
                break;
            }
            case 19: {
                ((AlertThread) this.target).stopAlert();
                return;
            }
            default: {
                // Stop and release the media player
                Object self = target;
                AlertThread thread = (AlertThread) self;
                Runnable runnable = thread.tick;
                // Pending tick callbacks are removed first, so no tick runs against a released
                // player.
                thread.handler.removeCallbacks(runnable);
                if (thread.mediaPlayer != null) {
                    try {
                        try {
                            // isPlaying, stop and release can throw IllegalStateException when the
                            // player is in a bad state. That exception is logged and swallowed.
                            if (((AlertThread) self).mediaPlayer.isPlaying()) {
                                ((AlertThread) self).mediaPlayer.stop();
                            }
                            ((AlertThread) self).mediaPlayer.release();
                        } catch (IllegalStateException exception) {
                            ((LogMessage) ((LogMessage) ((LogMessage) AlertThread.LOGGER.e()).g(exception)).H(701)).n("Error stopping media player");
                        }
                    } finally {
                        // The reference and the started flag are cleared even when release threw.
                        // If the player was already null, started is left unchanged.
                        thread.mediaPlayer = null;
                        thread.started = false;
                    }
                }
                break;
            }
        }
    }
}
