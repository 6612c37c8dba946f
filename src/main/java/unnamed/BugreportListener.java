/*
 * Turns BugreportManager callbacks into calls on an ActivityResultCleaner. Every callback is
 * logged through the wrapper's shared logger. An error hands its code to createEmptyFileOnError,
 * and completion resumes the cleaner's owner with Unit. Progress and early-finish events are only
 * logged.
 */
package unnamed;

import android.os.BugreportManager;

final class BugreportListener extends BugreportManager.BugreportCallback {
    final ActivityResultCleaner callback;

    public BugreportListener(ActivityResultCleaner callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onEarlyReportFinished() {
        super.onEarlyReportFinished();
        BugreportManagerWrapper.LOG.info().withCode(647).logMessage("bugreport onEarlyReportFinished");
    }

    @Override
    public final void onError(int errorCode) {
        super.onError(errorCode);
        BugreportManagerWrapper.LOG.error().withCode(648).logFormatArg("bugreport onError %d", errorCode);
        callback.createEmptyFileOnError(errorCode);
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        BugreportManagerWrapper.LOG.error().withCode(649).logMessage("bugreport onFinished");
        // Completion carries no value, so the owner is resumed with Unit; owner must be a
        // TaskCompletionSource or the cast throws.
        Unit unit = Unit.INSTANCE;
        EmptyTriConsumer result = EmptyTriConsumer.CONSUMER_0;
        ((TaskCompletionSource) callback.owner).resume(unit, result);
    }

    @Override
    public final void onProgress(float progress) {
        super.onProgress(progress);
        BugreportManagerWrapper.LOG.info().withCode(650).logFormat("bugreport onProgress %f", progress);
    }
}
