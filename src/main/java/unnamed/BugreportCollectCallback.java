/*
 * Receives the outcome of a diagnosis collection and only logs it. The kind fixed at construction
 * picks the destination: kind 0 logs through FactoryOtaActivity.logger as a collect test, and any
 * other kind logs through ApduShutdownHandler.LOG. ApduShutdownHandler creates this callback with
 * kind 1.
 */
package unnamed;

import com.google.android.factoryota.main.FactoryOtaActivity;

public final class BugreportCollectCallback implements DiagnosisCallback {
    private final int kind;
    public BugreportCollectCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(int errorCode) {
        int kind = this.kind;
        // Only kind 0 is singled out, so every other value, including negatives, takes the
        // bugreport logger.
        switch (kind) {
            case 0:
                BaseLogger logger = FactoryOtaActivity.logger;
                logger.atInfo().atSite(373).log("Diagnosis log collect test error %d", errorCode);
                return;
            default:
                Logger logger2 = ApduShutdownHandler.LOG;
                logger2.atInfo().atSite(339).log("HCE bugreport onCollectError: %d", errorCode);
                return;
        }
    }

    @Override
    public void onFileReady(String outputPath) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                BaseLogger logger = FactoryOtaActivity.logger;
                logger.atInfo().atSite(372).log("Diagnosis log collect test done %s", outputPath);
                return;
            default:
                Logger logger2 = ApduShutdownHandler.LOG;
                logger2.atInfo().atSite(338).log("HCE bugreport onCollectDone: %s", outputPath);
                return;
        }
    }
}
