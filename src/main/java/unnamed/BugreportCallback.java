/*
 * Receives the outcome of a bug-report collection, a file path on success or an error code on
 * failure. It logs that outcome, then always hands control back to the handler, which reboots or
 * powers off the device.
 */
package unnamed;

import java.io.File;

final class BugreportCallback implements DiagnosisCallback {
    final GlobalExceptionHandler handler;

    public BugreportCallback(GlobalExceptionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFileReady(String filePath) {
        // The file is only logged with its absolute path and whether it exists; its contents are
        // not read here.
        File bugReportFile = new File(filePath);
        GlobalExceptionHandler.log.atInfo().withSiteId(312).log("Bugreport onCollect done, file: %s, exists: %s",
                bugReportFile.getAbsolutePath(), bugReportFile.exists());
        this.handler.rebootOrPowerOff();
    }

    @Override
    public final void onFailure(int errorCode) {
        GlobalExceptionHandler.log.atWarning().withSiteId(313).log("Bugreport onCollectError: %d", errorCode);
        this.handler.rebootOrPowerOff();
    }
}
