package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs tasks on the UI thread by posting them to its Handler. */
public final class ThreadMonitor implements Executor {
    private final Clock clock;
    private final Handler handler;

    public ThreadMonitor(Clock clock, Handler handler) {
        this.clock = clock;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        if (!handler.post(runnable)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
