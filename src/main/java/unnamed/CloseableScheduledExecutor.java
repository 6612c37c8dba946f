/*
 * Single-thread scheduled executor that can be used in try-with-resources. close() hands shutdown
 * to ExecutorCloser. Both decorateTask overrides return the scheduled future unchanged, so tasks
 * run exactly as the base pool builds them.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class CloseableScheduledExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {

    public CloseableScheduledExecutor(ThreadFactory factory) {
        super(1, factory);
    }

    @Override
    public final void close() {
        ExecutorCloser.close(this);
    }

    @Override
    protected final RunnableScheduledFuture decorateTask(Runnable runnable, RunnableScheduledFuture future) {
        return future;
    }

    @Override
    protected final RunnableScheduledFuture decorateTask(Callable callable, RunnableScheduledFuture future) {
        return future;
    }
}
