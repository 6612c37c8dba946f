/*
 * Ordinary submissions go straight to the wrapped pool through delegate(). Each schedule method
 * puts a small lambda on the shared scheduler that passes the work to the pool when the delay
 * ends. The future returned is always the scheduler's own, not the pool's.
 */
package unnamed;

import com.google.common.util.concurrent.ForwardingListeningExecutorService;
import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A pool seen as a scheduled executor: tasks run on the pool; a delayed task waits on the shared
 * scheduler and is then handed to the pool.
 */
public final class ServiceHandleProxy extends ForwardingListeningExecutorService implements ListeningScheduledExecutorService {
    private final ListeningExecutorService pool;
    private final ListeningScheduledExecutorService scheduler;

    public ServiceHandleProxy(ExecutorService pool, ListeningScheduledExecutorService scheduler) {
        // The decorator makes the forwarded submit calls return ListenableFutures.
        this.pool = MoreExecutors.listeningDecorator(pool);
        this.scheduler = scheduler;
    }

    @Override
    protected final ListeningExecutorService delegate() {
        return pool;
    }

    @Override
    public final ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // The returned future completes once the command is queued on the pool, so it does not
        // report the command's own failure.
        return scheduler.schedule(() -> pool.execute(command), delay, unit);
    }

    @Override
    public final <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        // The scheduler thread blocks on get() until the pool finishes, so the future carries the
        // callable's value or its failure.
        return scheduler.schedule(() -> pool.submit(callable).get(), delay, unit);
    }

    @Override
    public final ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Each tick only queues the command, so runs can overlap on the pool when one outlasts the
        // period.
        return scheduler.scheduleAtFixedRate(() -> pool.execute(command), initialDelay, period, unit);
    }

    @Override
    public final ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        // The delay is counted from the end of each handoff, not from the end of the command's
        // run.
        return scheduler.scheduleWithFixedDelay(() -> pool.execute(command), initialDelay, delay, unit);
    }
}
