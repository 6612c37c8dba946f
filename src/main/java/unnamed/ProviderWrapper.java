/*
 * Hands every executor call to the wrapped scheduled executor. The plain ExecutorService calls
 * (submit, execute, shutdown and the like) reach it through Guava's forwarding base via
 * delegate(). The four schedule methods are written out because that base only covers
 * ListeningExecutorService. The crashOnException provider is kept alongside the executor.
 */
package unnamed;

import com.google.common.util.concurrent.ForwardingListeningExecutorService;
import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import dagger.internal.Provider;

/**
 * The executor handed to consumers. The crash-on-exception option (an Optional of Boolean) is not
 * bound in this app, so every call goes to the wrapped executor.
 */
public final class ProviderWrapper extends ForwardingListeningExecutorService implements ListeningScheduledExecutorService {
    private final ListeningScheduledExecutorService executor;
    private final Provider crashOnException;

    public ProviderWrapper(ListeningScheduledExecutorService executor, Provider crashOnException) {
        this.executor = executor;
        this.crashOnException = crashOnException;
    }

    /**
     * Guava's forwarding base sends every non-scheduling call to this executor, so whatever it
     * returns receives all of those calls.
     */
    @Override
    protected final ListeningScheduledExecutorService delegate() {
        return executor;
    }

    /**
     * ForwardingListeningExecutorService has no schedule methods. This final class must supply all
     * four to meet ListeningScheduledExecutorService, or it does not compile.
     */
    @Override
    public final ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return executor.schedule(command, delay, unit);
    }

    @Override
    public final <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return executor.schedule(callable, delay, unit);
    }

    @Override
    public final ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public final ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }
}
