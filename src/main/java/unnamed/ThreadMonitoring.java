package unnamed;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.Set;

/**
 * Thread monitoring of the pooled executors. dispatchConfig is the alert mode: when present, the
 * blocking pool's threads are counted against the configured limit.
 */
public final class ThreadMonitoring {
    public final Optional dispatchConfig;
    public final Optional logRunnableToString;
    public final ListeningScheduledExecutorService scheduler;
    public final Set pools;

    public ThreadMonitoring(Optional dispatchConfig, Optional logRunnableToString, ListeningScheduledExecutorService scheduler, Set pools) {
        this.dispatchConfig = dispatchConfig;
        this.logRunnableToString = logRunnableToString;
        this.scheduler = scheduler;
        this.pools = pools;
    }
}
