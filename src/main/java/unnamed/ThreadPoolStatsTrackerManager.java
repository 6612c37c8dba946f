package unnamed;

import java.util.concurrent.Executor;

/** Keeps the executor that pool statistics are reported on. */
public final class ThreadPoolStatsTrackerManager {
    public final Executor executor;

    public ThreadPoolStatsTrackerManager(Executor executor) {
        this.executor = executor;
    }
}
