/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed. When
 * the factory OTA start flag is set, an uncaught exception starts a bug-report collection with a
 * five-minute duration. The collection's callback then calls rebootOrPowerOff on this same
 * handler, whether collection succeeded or failed.
 */
package unnamed;

import java.time.Duration;

/** When the system exception occurred, it collects the Bugreport. */
public final class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
  public static final AppLogger log = AppLogger.getLogger("aex");
  private final OtaStatus deviceState;
  private final FactoryOtaControl nfcController;
  private final PowerController powerController;
  private final DiagnosisCollectorApi scheduler;

  public GlobalExceptionHandler(OtaStatus deviceState ,FactoryOtaControl nfcController,PowerController powerController , DiagnosisCollectorApi scheduler) {
    this.deviceState = deviceState;
    this.nfcController = nfcController;
    this.powerController = powerController;
    this.scheduler = scheduler;
    // Registration happens as a side effect of construction, so each new instance replaces
    // whatever default handler was set before.
    Thread.setDefaultUncaughtExceptionHandler(this);
    log.atInfo().withSiteId(314).log("GlobalRuntimeExceptionHandler create");
  }

  /**
   * Resumes the device state first, then chooses by restoreNfcFlag: true reboots the device, false
   * shuts it down.
   */
  public final void rebootOrPowerOff() {
    deviceState.resume();
    if (nfcController.restoreNfcFlag()) {
      log.atInfo().withSiteId(316).log("Reboot device for restore NFC");
      powerController.reboot();
    } else {
      log.atInfo().withSiteId(315).log("No response. Power off device");
      powerController.shutdown();
    }
  }

  @Override
  public final void uncaughtException(Thread t, Throwable e) {
    // Outside zombie mode (no factory OTA start property set), the exception is only logged. No
    // bug report, reboot or power-off follows.
    nfcController.readProperties();
    if (!nfcController.isFactoryOtaStarted()) {
      LogHelper.logWithCause("uncaughtException but zombie mode was not enabled", '\u013e', log.atInfo(), e);
      return;
    }

    log.atSevere().withCause(e).withSiteId(317).log("uncaughtException thread: %s", t);
    // Returns right after scheduling; the reboot or shutdown happens later, from
    // BugreportCallback.
    scheduler.startCollect(new BugreportCallback(this), Duration.ofMinutes(5));
  }

}
