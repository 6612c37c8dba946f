/*
 * Cached-style thread pool that can be closed through ExecutorCloser in try-with-resources.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CloseableThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public CloseableThreadPoolExecutor(TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory factory) {
        // No core threads and no thread cap; idle threads end after 60 units of the given
        // TimeUnit.
        super(0, Integer.MAX_VALUE, 60L, unit, queue, factory);
    }

    @Override
    public final void close() {
        ExecutorCloser.close(this);
    }
}
