/*
 * Runs one of several deferred callbacks, chosen by an integer case id and given two untyped
 * objects whose types depend on the case. The cases deliver a config result, handle a
 * package-installer status bundle, act on the outcome of a CSKU write, start a network report,
 * switch an HCE service on setup-wizard actions, and act on the result of cleaning up an applied
 * OTA payload. Each branch casts arg and target to the types it needs, so the creator must pair
 * the case id with matching objects. A case id without a branch does nothing, and any throwable
 * from a branch leaves run unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.android.factoryota.main.FactoryOtaActivity;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run; the handled values are 9 through 14.
     */
    private final int caseId;
    /**
     * Case-specific payload: a config handler, an installer, a write event, a message or action
     * string, or a process callback.
     */
    final Object arg;
    /**
     * Case-specific receiver: an Intent, a status Bundle, a CskuManager, an activity Context or an
     * OtaBootRunner.
     */
    final Object target;

    public DispatchRunnable2(Object target, Object arg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Fills the same fields as the other constructor, but takes arg before target.
     */
    public DispatchRunnable2(Object arg, Object target, int caseId, byte[] marker) {
        this.caseId = caseId;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (caseId) {
                case 9: {
                    Bundle bundleExtra = ((Intent) target).getBundleExtra("CONFIG_RESULT");
                    String resultCode = bundleExtra.getString("RESULT_CODE");
                    // Optional.or calls the ExecutorSupplier(1) fallback only when the bundle has
                    // no numeric result code.
                    Optional optional =
                            Optional.ofNullable(bundleExtra.getString("NUMBER_RESULT_CODE"))
                                    .or(new ExecutorSupplier(1));
                    boolean reflow = bundleExtra.getBoolean("REFLOW");
                    boolean successful = bundleExtra.getBoolean("SUCCESSFUL");
                    ConfigListener listener = ((ConfigResultHandler) arg).listener;
                    // Records success on the listener's settings before onConfigFinished runs, so
                    // the finish result is already set when the listener handles the config.
                    listener.settings.setFinishResult(successful);
                    boolean factoryReset = bundleExtra.getBoolean("FACTORY_RESET");
                    listener.onConfigFinished(ConfigListener.createConfig(resultCode, reflow), factoryReset, optional);
                    return;
                }
                case 10: {
                    Bundle bundle = (Bundle) target;
                    int statusCode = bundle.getInt("android.content.pm.extra.STATUS");
                    String extraStatusMessage = bundle.getString("android.content.pm.extra.STATUS_MESSAGE");
                    ApkInstaller installer = (ApkInstaller) arg;

                    // A placeholder name is used for logging when the installer has no file.
                    String fileName = installer.apkFile != null ? installer.apkFile.getName() : "Installation.apk";
                    String packageName = installer.getPackageName(installer.apkFile);
                    InstallStatus[] values = InstallStatus.values();
                    int length = values.length;
                    // Linear search for the enum entry whose statusCode equals the received code;
                    // the first match wins, and a code that matches nothing keeps STATUS_UNKNOWN.
                    InstallStatus status = InstallStatus.STATUS_UNKNOWN;

                    for (int j = 0; j < length; ++j) {
                        InstallStatus entry = values[j];
                        if (entry.statusCode == statusCode) {
                            status = entry;
                            break;
                        }
                    }

                    AppLogger logger = ApkInstaller.logger;
                    LogEntry message = ((LogEntry) ((LogEntry) logger.info())
                            .atSite(39));
                    Integer code = statusCode;
                    String statusMessage = status.statusMessage;
                    message.log(
                            "onReceive installing file %s, package name:%s, status code:%d, status message:%s, extra status message: %s.",
                            fileName, packageName, code, statusMessage, extraStatusMessage
                    );
                    // Branches on enum position, not the raw code: positions 0 and 2 to 8 are
                    // reported as failures, 1 continues the install chain, 9 and 10 log and report
                    // failures, and any higher position gets only the log line above.
                    switch (status.ordinal()) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            ((LogEntry) ((LogEntry) logger.warning()).atSite(40))
                                    .log("Install file %s failed, status: %s", fileName, statusMessage);
                            installer.notifyFailure(status, packageName, extraStatusMessage);
                            break;
                        case 1:
                            ((LogEntry) ((LogEntry) logger.info()).atSite(41))
                                    .log("Status: STATUS_SUCCESS, Install file %s success.", fileName);
                            ((LogEntry) ((LogEntry) ApkInstaller.logger.info()).atSite(44))
                                    .log("Install succeeded! Extra status message: %s", extraStatusMessage);
                            // On success the installer is reset and the next stored APK path is
                            // read; if one remains, ControllerTask 4 is posted to the executor's
                            // handler, so APKs install one at a time, each started by the previous
                            // success.
                            installer.reset();
                            InstallingExecutorImpl executor = installer.executor;

                            StoredFileManager unzipper = executor.unzipper;
                            executor.apkPaths = unzipper.getStoredFile();
                            if (executor.apkPaths.isPresent()) {
                                executor.handler.post(new ControllerTask(executor, 4));
                            } else {
                                ((LogEntry) ((LogEntry) InstallingExecutorImpl.logger.info()).atSite(54)).log("All apk files are successfully installed.");
                                // The last APK is done: clear the installing flag and the stored
                                // file, then hand off to the controller, directly when
                                // SingletonFlag is enabled, otherwise by posting ControllerTask 9
                                // to its handler.
                                executor.installing = false;
                                unzipper.clearStoredFile();
                                OtaInstallController callback = executor.callback;
                                if (SingletonFlag.INSTANCE.enabled) {
                                    ((LogEntry) ((LogEntry) OtaInstallController.LOG.info()).atSite(83))
                                            .log("onInstallingCompleted, Skip network connection. Post action on successful update.");
                                    callback.scheduleNextStep();
                                } else {
                                    callback.handler.post(new ControllerTask(callback, 9));
                                }
                            }
                            break;
                        case 9:
                            // Keeps the raw status code as text in errorInfo before the failure is
                            // reported.
                            installer.errorInfo = Optional.of(Integer.toString(statusCode));
                            ((LogEntry) ((LogEntry) logger.error()).atSite(42))
                                    .log("Unrecognized status received from installer: %s. extra status message: %s", statusMessage, extraStatusMessage);
                            installer.notifyFailure(status, packageName, extraStatusMessage);
                            break;
                        case 10:
                            ((LogEntry) ((LogEntry) logger.error()).atSite(43))
                                    .log("Conflict with current internal failure ID: %d. Need to check the correct content PackageInstaller content. extra status message:%s", status.statusCode, extraStatusMessage);
                            installer.notifyFailure(status, packageName, extraStatusMessage);
                    }
                    return;
                }
                case 11: {
                    CskuManager manager = (CskuManager) target;
                    // After a successful write the client log is saved and battery handling
                    // resumed before the reboot; after a failed write a report is started through
                    // wifiRouter, then the manager shuts down and a factory reset is requested.
                    if (manager.cskuStore.writeCsku((DeviceEvent) arg)) {
                        ((LogBuilder) ((LogBuilder) CskuManager.LOGGER.atInfo()).withSiteId(135)).log("Write CSKU succeeded.");
                        ClientLogManager.saveClientLog(manager.context);
                        manager.battery.resume();
                        PowerControl config = manager.config;
                        config.reboot();
                    } else {
                        ((LogBuilder) ((LogBuilder) CskuManager.LOGGER.atInfo()).withSiteId(134)).log("Write CSKU failed.");
                        manager.wifiRouter.start("Report CSKU wrote failed due to network exception.", manager);
                        manager.shutdown();
                        manager.scheduler.factoryReset();
                    }
                    return;
                }
                case 12: {
                    CskuManager manager = (CskuManager) target;
                    // Here arg is the report message string.
                    manager.wifiRouter.start((String) arg, manager);
                    return;
                }
                case 13: {
                    Object context = target;
                    // A missing setting reads as 0; only the value 1 takes the access-denied path
                    // at the end of this case.
                    if (Settings.Global.getInt(((Context) context).getContentResolver(), "RDM_HCE_PERMANENTLY_DEAD", 0) != 1) {
                        String action = (String) arg;
                        // Pre-setup posts ReportingTask 5 on the starter's handler; post-setup
                        // calls startRetry, which is logged as stopping the service; any other
                        // action does nothing.
                        if (action.equals("com.android.setupwizard.OEM_PRE_SETUP")) {
                            HceServiceStarter starter = ((FactoryOtaActivity) context).settings;
                            starter.getHandler().post(new ReportingTask(starter, 5));
                            ((LogEntry) ((LogEntry) FactoryOtaActivity.logger.info()).atSite(377)).log("start Zombie HCE service");
                            return;
                        }

                        if (action.equals("com.android.setupwizard.OEM_POST_SETUP")) {
                            ((FactoryOtaActivity) context).settings.startRetry();
                            ((LogEntry) ((LogEntry) FactoryOtaActivity.logger.info()).atSite(376)).log("stop Zombie HCE service");
                        }
                        return;
                    }

                    ((LogEntry) ((LogEntry) FactoryOtaActivity.logger.info()).atSite(378)).log("HCE access denied, stopping HCE service. isZombieHceTerminated: true");
                    ((FactoryOtaActivity) context).settings.startRetry();
                    return;
                }
                case 14: {
                    AppLogger logger = OtaBootRunner.LOG;
                    ((LogEntry) ((LogEntry) logger.info()).atSite(552)).log("Calls cleanupAppliedPayload");
                    OtaBootRunner runner = (OtaBootRunner) target;
                    OtaStatus2 result = runner.partitionUpdater.getResult();
                    ((LogEntry) ((LogEntry) logger.info()).atSite(553)).log("The result of cleanupAppliedPayload:%s", result);

                    Object callback = arg;
                    // Position 24 resets the config, deletes the OTA file and asks the callback to
                    // report UPDATE_FAIL's tag to the server; 25 resets the config and asks for a
                    // reboot to retry with no bundle; any other result reports fuel gauge versions
                    // without calling back.
                    switch (result.ordinal()) {
                        case 24: {
                            runner.config.reset();
                            OtaUtils.getOtaFileHandler().delete();
                            Bundle bundle = new Bundle();
                            String failureTag = OtaStatus2.UPDATE_FAIL.failureTag;
                            bundle.putParcelable("key_error_report", new ErrorReport(failureTag, true));
                            ((ProcessCallback) callback).onProcessFinished(PowerAction.REPORT_FAILURE_STATUS_TO_SERVER, bundle);
                            return;
                        }
                        case 25: {
                            runner.config.reset();
                            ((ProcessCallback) callback).onProcessFinished(PowerAction.REBOOT_TO_RETRY, null);
                            return;
                        }
                        default:
                            runner.reportFuelGaugeVersions();
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Rethrowing through sneakyThrow lets checked exceptions leave run, which cannot
            // declare them, without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as it is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
