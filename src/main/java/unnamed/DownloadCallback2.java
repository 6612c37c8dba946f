/*
 * Callback interface that reports a download's completion, server queueing or failure.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback2 {
    void onDownloadComplete(File file);

    void onServerQueued(InQueueInfo inQueueInfo);

    void onDownloadFailed(DownloadResult result);
}
