/*
 * Start, stop and status contract for an installation run that reports through InstallCallback2.
 */
package unnamed;

public interface InstallationProcess {
    boolean isRunning();
    void start(InstallCallback2 callback);
    void stop();
}
