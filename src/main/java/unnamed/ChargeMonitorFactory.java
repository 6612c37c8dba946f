/*
 * Creates ChargeMonitor instances; implementations decide how dependencies are supplied.
 */
package unnamed;

public interface ChargeMonitorFactory {
    ChargeMonitor create();
}
