/*
 * Creates one kind of dependency chosen by a numeric id, switching on the id at every get call.
 * Ids 0 to 6 and 8 to 12, and any unknown id, construct a new object on each call; id 13 returns
 * the shared Boolean.FALSE, and id 7 returns what CommonUtils.getInstance gives. One instance
 * therefore always serves the same binding, and callers that need a single shared object must keep
 * the first result.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import com.google.common.util.concurrent.MoreExecutors;

import java.time.Duration;

import java.util.HashSet;
import java.util.concurrent.Executors;
import dagger.internal.Provider;

public final class SwitchingProvider3 implements InstanceProvider {
    /**
     * Fixed at construction; picks the switch case.
     */
    private final int id;

    public SwitchingProvider3(int id) {
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            // Any id outside 0 to 13 gets a new empty raw HashSet instead of an exception.
            default:
                return new HashSet();
            case 0:
                // Every call starts a new thread. start must precede getLooper, which returns null
                // for a thread that is not alive.
                HandlerThread handlerThread = new HandlerThread("installation mode");
                handlerThread.start();
                return new Handler(handlerThread.getLooper());
            case 1:
                Duration duration = RetryDelays.longRetryDelay;
                // The 10-minute timer fills the errorCounter parameter and the 15-minute timer
                // fills connectivityMonitor, matching the constructor's order.
                TimeoutTimer timeoutTimer1 = new TimeoutTimer(RetryDelays.shortRetryDelay);
                TimeoutTimer timeoutTimer2 = new TimeoutTimer(RetryDelays.longRetryDelay);
                return new ErrorRetryPolicy(timeoutTimer1, timeoutTimer2);
            case 2:
                return new ApkProviderImpl();
            case 3:
                return new NoOpListener();
            case 4:
                // A new unbounded cached pool per call, wrapped so submitted work returns
                // ListenableFutures; the getClass call that follows is a null check.
                Object decoratedExecutor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
                decoratedExecutor.getClass();
                return decoratedExecutor;
            case 5:
                // A plain cached thread pool, new on every call.
                Object executor = Executors.newCachedThreadPool();
                executor.getClass();
                return executor;
            case 6:
                return new OtaUtils(0);
            case 7:
                // A null result from getInstance throws NullPointerException at the next line.
                Object provided = CommonUtils.getInstance();
                provided.getClass();
                return provided;
            case 8:
                return new DefaultClientLogReporter();
            case 9:
                return new BootTimeSourceImpl(ClockSources.INSTANCE);
            case 10:
                return new OtaMonitor();
            case 11:
                // Ids 11 and 12 each return a new IndexedProvider, built with 11 and 0
                // respectively.
                return new IndexedProvider(11);
            case 12:
                return new IndexedProvider(0);
            case 13:
                // The shared boxed constant, so every call returns the same object.
                return Boolean.FALSE;
        }
    }
}
