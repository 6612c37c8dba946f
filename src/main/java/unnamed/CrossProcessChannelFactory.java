package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * What channels to gRPC services in other apps on the device run on: the app context and the
 * executors for callbacks, light work and blocking work.
 */
public final class CrossProcessChannelFactory {
    final Context context;
    final Executor mainExecutor;
    final ScheduledExecutorService lightweightExecutor;
    final ScheduledExecutorService blockingExecutor;

    public CrossProcessChannelFactory(Context context, Executor mainExecutor,
            ScheduledExecutorService lightweightExecutor, ScheduledExecutorService blockingExecutor) {
        this.context = context;
        this.mainExecutor = mainExecutor;
        this.lightweightExecutor = lightweightExecutor;
        this.blockingExecutor = blockingExecutor;
    }
}
