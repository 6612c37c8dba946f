/*
 * Receives a download's outcome: finished file, failure reason, or server queue details.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {
    void onDownloaded(File installationFile);
    void onFailed(DownloadFailureReason reason);
    void onQueued(InQueueInfo info);
}
