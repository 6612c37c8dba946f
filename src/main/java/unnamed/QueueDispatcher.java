/*
 * Wraps each runnable before the delegate builds its thread. The counter therefore tracks threads
 * whose bodies are running, not threads created. The limit is checked only when a thread starts
 * running.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that counts the threads alive from its delegate and logs when the count passes
 * the configured limit.
 */
public final class QueueDispatcher implements ThreadFactory {
    private static final LoggerFactory LOG = LoggerFactory.forName("QueueDispatcher");
    private final DispatchConfig alertMode;
    private final ThreadMonitoringConfiguration config;
    private final ThreadFactory delegate;
    private final AtomicInteger alive = new AtomicInteger();

    public QueueDispatcher(DispatchConfig alertMode, ThreadMonitoringConfiguration config, ThreadFactory delegate) {
        this.alertMode = alertMode;
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return delegate.newThread(() -> {
            // With a limit of 4, the fifth running body sees count 5, which is more than 4, and
            // logs a warning. A count equal to the limit logs nothing.
            int count = alive.incrementAndGet();
            if (config.threadCountOption() && count > config.threadCountLimit()) {
                LOG.atWarning().log("%d threads alive, more than %d", count, config.threadCountLimit());
            }
            try {
                runnable.run();
            } finally {
                alive.decrementAndGet();
            }
        });
    }
}
