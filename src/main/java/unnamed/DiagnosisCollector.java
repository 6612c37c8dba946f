/*
 * Base class for diagnosis collectors. It holds the collaborators and shared state that the
 * collection coroutine and tasks read: the logcat and bug report collectors, clock, reporter,
 * executor, collectTime and the callback list. startCollect queues each callback in a CallbackList
 * and launches one collection task on the executor. An AtomicBoolean ensures that later calls only
 * add callbacks. collectTime is written by the collection coroutine and read through
 * getCollectTime.
 */
package unnamed;

import android.content.Context;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public abstract class DiagnosisCollector implements DiagnosisCollectorApi {
    public final BugreportCollectorApi bugreportCollector;
    public final CallbackList callbacks;
    protected String collectTime;
    public final Clock clock;
    public final Context context;
    public final ListeningExecutorService executor;
    public final LogcatCollectorApi logcatCollector;
    private final AtomicBoolean started;
    public final DiagnosisReporter reporter;
    public static final TaggedLogger LOGGER = TaggedLogger.getLogger("");

    public abstract String getDiagnosisName();

    public List getFiles() {
        throw null;
    }

    public DiagnosisCollector(@ApplicationContext Context context, LogcatCollectorApi logcatCollector, BugreportCollectorApi bugreportCollector, Clock clock, DiagnosisReporter diagnosisReporter, ListeningExecutorService executorService2) {
        this.context = context;
        this.logcatCollector = logcatCollector;
        this.bugreportCollector = bugreportCollector;
        this.clock = clock;
        this.reporter = diagnosisReporter;
        this.executor = executorService2;
        this.started = new AtomicBoolean(false);
        this.callbacks = new CallbackList();
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException while collectTime is still null, that
     * is, before the coroutine has stamped it.
     */
    protected final String getCollectTime() {
        String str = this.collectTime;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectTime");
            str = null;
        }
        return str;
    }

    @Override
    public final void startCollect(DiagnosisCallback diagnosisCallback, Duration duration) {
        CallbackList callbacks = this.callbacks;
        // Once the list is marked finished, a new callback gets onFailure(4) at once instead of
        // being queued.
        if (!callbacks.finished) {
            List items = callbacks.items;
            ((LogMessage) LOGGER.atWarning().withCode(797)).logFormat("registeredCallbacks: %s", items);
            items.add(diagnosisCallback);
        } else {
            ((LogMessage) LOGGER.atWarning().withCode(806)).log("startDiagnosisCollect but already finished a successful collection!");
            diagnosisCallback.onFailure(4);
        }
        // getAndSet lets only the first call launch a task; for example, two calls both register
        // their callbacks but start one collection. The flag is private and never reset here, so
        // this instance launches at most once.
        if (this.started.getAndSet(true)) {
            return;
        }
        this.executor.execute(new CollectTask(this, duration, 4));
    }
}
