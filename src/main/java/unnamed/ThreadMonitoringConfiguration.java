package unnamed;

/**
 * Thresholds for thread monitoring: the number of live threads, the queue size and the trailing
 * window, each with a switch and a limit.
 */
public interface ThreadMonitoringConfiguration {
    boolean threadCountOption();

    int threadCountLimit();

    boolean queueSizeOption();

    int queueSizeLimit();

    boolean trailingOption();

    int trailingLimit();
}
