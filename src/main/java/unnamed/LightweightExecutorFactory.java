/*
 * Serves as a dagger provider whose get() builds a new executor on every call, choosing the recipe
 * by id. The dependency providers are read only inside get(), so their constructor order must
 * match the casts there.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two bindings share this factory. Id 0 builds the lightweight executor: one thread per CPU core,
 * threads named "Lightweight-N" with the StrictMode hook, delayed tasks on the shared scheduler.
 * Id 1 builds the eSIM report-result executor from its eight dependencies, in order.
 */
public final class LightweightExecutorFactory implements Provider {
    /**
     * For id 0 only the first three are read: the base thread factory, the scheduler and the
     * strict-mode holder. For any other id all eight are read, in order, as constructor arguments.
     */
    private final DependencyProvider first;
    private final DependencyProvider second;
    private final DependencyProvider third;
    private final DependencyProvider fourth;
    private final DependencyProvider fifth;
    private final DependencyProvider sixth;
    private final DependencyProvider seventh;
    private final DependencyProvider eighth;
    private final int id;

    public LightweightExecutorFactory(DependencyProvider first, DependencyProvider second, DependencyProvider third, DependencyProvider fourth, DependencyProvider fifth, DependencyProvider sixth, DependencyProvider seventh, DependencyProvider eighth, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.id = id;
    }

    /**
     * The extra array only selects this overload and is dropped.
     */
    public LightweightExecutorFactory(DependencyProvider first, DependencyProvider second, DependencyProvider third, DependencyProvider fourth, DependencyProvider fifth, DependencyProvider sixth, DependencyProvider seventh, DependencyProvider eighth, int id, Object[] overloadMarker) {
        this(first, second, third, fourth, fifth, sixth, seventh, eighth, id);
    }

    @Override
    public final Object get() {
        // Every id other than 0 falls to the default branch, so an unknown id builds a
        // ReportResultExecutor rather than failing.
        switch (id) {
            case 0: {
                ThreadPoolFactory baseFactory = (ThreadPoolFactory) first.get();
                ListeningScheduledExecutorService scheduler = (ListeningScheduledExecutorService) second.get();
                TextStyleHelper strictModeHolder = (TextStyleHelper) third.get();
                // The strict-mode factory, given a fresh ThreadPolicy builder, wraps the base
                // factory, and the naming factory wraps that.
                ThreadFactory threadFactory = ThreadFactories.named("Lightweight",
                        new StrictModeThreadFactory(strictModeHolder, baseFactory, new StrictMode.ThreadPolicy.Builder()));
                // The core count is read on each call, so 8 cores gives 8 threads; a
                // ScheduledThreadPoolExecutor never grows past its core size.
                int cores = Runtime.getRuntime().availableProcessors();
                return new ServiceHandleProxy(new ScheduledThreadPoolExecutor(cores, threadFactory), scheduler);
            }
            default:
                // A provider bound in the wrong position surfaces as a ClassCastException only
                // when get() runs.
                return new ReportResultExecutor(
                        (Context) first.get(),
                        (WifiConnector) second.get(),
                        (ConnectionRetrier) third.get(),
                        (RetryPolicy) fourth.get(),
                        (OtaStatus) fifth.get(),
                        (CoroutineScope) sixth.get(),
                        (EsimStateSink) seventh.get(),
                        (ClientLogReporter) eighth.get());
        }
    }
}
