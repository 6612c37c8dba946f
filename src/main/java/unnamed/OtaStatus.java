/*
 * Reports download progress, version and status text for an OTA run, with controls to pause,
 * resume and reset it.
 */
package unnamed;

import java.util.Optional;

public interface OtaStatus {
    double getBytesDownloaded();
    double getBytesTotal();
    double getElapsedSeconds();
    Optional getError();
    String getProjectName();
    String getStatusText();
    String getVersion();
    void pause();
    void reset();
    void resume();
}
