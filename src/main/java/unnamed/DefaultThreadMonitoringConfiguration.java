/*
 * Answers each limit query it overrides with a fixed value, so nothing here can change at runtime;
 * thread-count and queue-size checks are on, while the trailing check alone is off.
 */
package unnamed;

/** Used when no configuration is bound: 1000 threads, 1000 queued tasks. */
public final class DefaultThreadMonitoringConfiguration implements ThreadMonitoringConfiguration {
    @Override
    public final boolean threadCountOption() {
        return true;
    }

    @Override
    public final int threadCountLimit() {
        return 1000;
    }

    @Override
    public final boolean queueSizeOption() {
        return true;
    }

    @Override
    public final int queueSizeLimit() {
        return 1000;
    }

    @Override
    public final boolean trailingOption() {
        return false;
    }

    /**
     * The zero goes with the trailing option that is switched off above.
     */
    @Override
    public final int trailingLimit() {
        return 0;
    }
}
