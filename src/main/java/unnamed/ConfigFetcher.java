/*
 * Start, stop and running-state contract for a fetch step reporting through InstallCallback.
 */
package unnamed;

public interface ConfigFetcher {

  void start(InstallCallback callback);

  void stop();

  boolean isRunning();
}
