/*
 * Becomes the default handler for uncaught exceptions on every thread of the process as soon as it
 * is constructed, replacing any earlier default. On an uncaught exception it switches on zombie
 * mode. If that holds, it starts a diagnosis collection with a five-minute limit and a callback
 * holding this handler. recover restores NFC settings, clears zombie state, and then either
 * reboots or powers off the device.
 */
package unnamed;

import java.time.Duration;

public final class GlobalRuntimeExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final LoggerFactory logger = LoggerFactory.getLogger("yq");
    private final DeviceStatus nfcController;
    private final ZombieProperty zombieMonitor;
    private final PowerManagerWrapper powerController;
    private final DiagnosisCollectable taskScheduler;

    public GlobalRuntimeExceptionHandler(DeviceStatus nfcController, ZombieProperty zombieMonitor, PowerManagerWrapper powerController, DiagnosisCollectable taskScheduler) {
        this.nfcController = nfcController;
        this.zombieMonitor = zombieMonitor;
        this.powerController = powerController;
        this.taskScheduler = taskScheduler;
        Thread.UncaughtExceptionHandler defaultHandler = this;
        // Registration happens inside the constructor, so building a second instance replaces the
        // first as the process default.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        ((LogBuilder)logger.info().withCode(220)).log("GlobalRuntimeExceptionHandler create");
    }

    public final void recover() {
        this.nfcController.restoreSettings();
        this.zombieMonitor.clear();

        // needsReboot is asked after clear(), so its answer reflects the cleared state; true
        // reboots, otherwise the device is powered off.
        if (this.zombieMonitor.needsReboot()) {
            ((LogBuilder)logger.info().withCode(222)).log("Reboot device for restore NFC");
            this.powerController.reboot();
            return;
        }
        ((LogBuilder)logger.info().withCode(221)).log("No response. Power off device");
        this.powerController.powerOff();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        this.zombieMonitor.enable();

        // If zombie mode still reads as disabled after enable(), only an error with the throwable
        // is logged, and no collection or recovery starts.
        if (!this.zombieMonitor.isEnabled()) {
            Helpers.logError("uncaughtException but zombie mode was not enabled",
                    'à', (LogBuilder)logger.info(), throwable);
            return;
        }

        ((LogBuilder)((LogBuilder)logger.warning().withThrowable(throwable)).withCode(223)).logOne("uncaughtException thread: %s", thread);
        DiagnosisCollectable diagnosisCollectable = this.taskScheduler;
        BugreportCollectCallback bugreportCollectCallback = new BugreportCollectCallback(this);
        diagnosisCollectable.collect(bugreportCollectCallback, Duration.ofMinutes(5));
    }
}
