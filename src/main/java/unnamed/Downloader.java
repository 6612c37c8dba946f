/*
 * Contract for running, cancelling and polling a download over a chosen network.
 */
package unnamed;

import android.net.Network;

public interface Downloader {
    void cancel();
    void download(Network network, NetworkRequest2 request, DownloadListener listener);
    boolean isDownloading();
}
