/*
 * Charge monitor contract: toggle activity, stop, and accept Runnable tasks.
 */
package unnamed;

public interface ChargeMonitor {
    void setActive(boolean active);

    void stop();

    void execute(Runnable task);
}
