/*
 * Exposes a running flag plus start and stop calls for a component.
 */
package unnamed;

public interface Controllable {
    boolean isRunning();

    void start();

    void stop();
}
