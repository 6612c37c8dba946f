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
        switch (kind) {
            case 0:
                LoggerFactory logger = FactoryOtaActivity.logger;
                logger.atInfo().withSiteId(373).log("Diagnosis log collect test error %d", errorCode);
                return;
            default:
                LoggerFactory logger2 = ApduShutdownHandler.LOG;
                logger2.atInfo().withSiteId(339).log("HCE bugreport onCollectError: %d", errorCode);
                return;
        }
    }

    @Override
    public void onFileReady(String outputPath) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                LoggerFactory logger = FactoryOtaActivity.logger;
                logger.atInfo().withSiteId(372).log("Diagnosis log collect test done %s", outputPath);
                return;
            default:
                LoggerFactory logger2 = ApduShutdownHandler.LOG;
                logger2.atInfo().withSiteId(338).log("HCE bugreport onCollectDone: %s", outputPath);
                return;
        }
    }
}
