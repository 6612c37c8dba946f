package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A layer over a thread factory; the blocking pool stacks two (ids 0 and 1). Neither adds to the
 * threads here: they come from the wrapped factory as they are.
 */
public final class ThreadFactoryWrapper implements ThreadFactory {
    private final ThreadFactory delegate;
    private final int id;

    public ThreadFactoryWrapper(ThreadFactory delegate, int id) {
        this.delegate = delegate;
        this.id = id;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return delegate.newThread(runnable);
    }
}
