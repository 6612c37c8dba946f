package unnamed;

import android.os.BugreportManager;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;

/**
 * Forwards bugreport events to the waiting task. Finishing resumes it with Unit; an error goes
 * through createEmptyFileOnError.
 */
final class BugreportListener extends BugreportManager.BugreportCallback {
    final ActivityResultCleaner callback;

    public BugreportListener(ActivityResultCleaner callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onEarlyReportFinished() {
        super.onEarlyReportFinished();
        BugreportManagerWrapper.LOG.atInfo().withSiteId(647).log("bugreport onEarlyReportFinished");
    }

    @Override
    public final void onError(int errorCode) {
        super.onError(errorCode);
        BugreportManagerWrapper.LOG.atSevere().withSiteId(648).log("bugreport onError %d", errorCode);
        // The platform error code is passed on unchanged.
        callback.createEmptyFileOnError(errorCode);
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        BugreportManagerWrapper.LOG.atSevere().withSiteId(649).log("bugreport onFinished");
        Unit unit = Unit.INSTANCE;
        EmptyTriConsumer result = EmptyTriConsumer.CONSUMER_0;
        ((CancellableContinuationImpl) callback.owner).resume(unit, result);
    }

    @Override
    public final void onProgress(float progress) {
        super.onProgress(progress);
        BugreportManagerWrapper.LOG.atInfo().withSiteId(650).log("bugreport onProgress %f", progress);
    }
}
