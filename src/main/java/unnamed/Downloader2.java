/*
 * Starts and cancels a download that reports through DownloadCallback2, and tells whether one is
 * running.
 */
package unnamed;

import android.net.Network;

public interface Downloader2 {
    void startDownload(Network network, ReportResult specialPackages, DownloadCallback2 callback);

    void cancelDownload();

    boolean isDownloading();
}
