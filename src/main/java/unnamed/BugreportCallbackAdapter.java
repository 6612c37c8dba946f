/*
 * Bridges the platform bug report callback to an ActivityResultCleaner. Progress and early-report
 * events are only logged. An error is logged and its code is passed to createEmptyFileOnError.
 * Completion resumes the coroutine continuation held in the listener's owner field with Unit.
 */
package unnamed;

import android.os.BugreportManager;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

final class BugreportCallbackAdapter extends BugreportManager.BugreportCallback {
    final ActivityResultCleaner listener;

    public BugreportCallbackAdapter(ActivityResultCleaner bugreportResultCallback) {
        super();
        this.listener = bugreportResultCallback;
    }

    @Override
    public final void onProgress(float f) {
        super.onProgress(f);
        ((LogMessage) ((LogMessage) BugreportCollector.LOG.atInfo()).withCode(810)).logFormat("bugreport onProgress %f", Float.valueOf(f));
    }

    @Override
    public final void onError(int i) {
        super.onError(i);
        ((LogMessage) ((LogMessage) BugreportCollector.LOG.atWarning()).withCode(808)).logFormatInt("bugreport onError %d", i);
        this.listener.createEmptyFileOnError(i);
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        ((LogMessage) ((LogMessage) BugreportCollector.LOG.atWarning()).withCode(809)).log("bugreport onFinished");
        Unit unit = Unit.INSTANCE;
        // The empty tri-consumer is passed to resume as its cancellation handler.
        EmptyTriConsumer ignoreCancellation = EmptyTriConsumer.CONSUMER_0;
        ((CancellableContinuation) this.listener.owner).resume(unit, ignoreCancellation);
    }

    @Override
    public final void onEarlyReportFinished() {
        super.onEarlyReportFinished();
        ((LogMessage) ((LogMessage) BugreportCollector.LOG.atInfo()).withCode(807)).log("bugreport onEarlyReportFinished");
    }
}
