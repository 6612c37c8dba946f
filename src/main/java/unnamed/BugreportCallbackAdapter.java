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
        ((LogBuilder) ((LogBuilder) BugreportCollector.LOG.atInfo()).withSiteId(810)).log("bugreport onProgress %f", Float.valueOf(f));
    }

    @Override
    public final void onError(int i) {
        super.onError(i);
        ((LogBuilder) ((LogBuilder) BugreportCollector.LOG.atWarning()).withSiteId(808)).log("bugreport onError %d", i);
        this.listener.createEmptyFileOnError(i);
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        ((LogBuilder) ((LogBuilder) BugreportCollector.LOG.atWarning()).withSiteId(809)).log("bugreport onFinished");
        Unit unit = Unit.INSTANCE;
        EmptyTriConsumer ignoreCancellation = EmptyTriConsumer.CONSUMER_0;
        ((CancellableContinuation) this.listener.owner).resume(unit, ignoreCancellation);
    }

    @Override
    public final void onEarlyReportFinished() {
        super.onEarlyReportFinished();
        ((LogBuilder) ((LogBuilder) BugreportCollector.LOG.atInfo()).withSiteId(807)).log("bugreport onEarlyReportFinished");
    }
}
