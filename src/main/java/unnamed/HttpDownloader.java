/*
 * Downloads an installation package over a given network into a fixed file in the app's data
 * directory and reports the outcome to a listener. download() works synchronously: it asks the
 * HttpClient for a connection and maps the HTTP status to success, a queue notice, a saved
 * alternate route or a failure reason. On success it streams the body to disk and checks it
 * against the server's SHA-256 header. The downloading flag is shared by download(), cancel() and
 * finish(), and it is cleared just before any callback, so a listener gets at most one call per
 * download and a cancel suppresses later outcomes.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;

public class HttpDownloader implements Downloader {
    /**
     * Fallback when a 202 reply lacks the queue-time header; it is passed on as "1000"
     * milliseconds.
     */
    static final Duration DEFAULT_QUEUE_TIME = Duration.ofSeconds(1);
    private static final aug LOG = aug.i("abg");
    /**
     * Set on each download and invoked only while downloading is true.
     */
    private DownloadListener callback;
    private final Context context;
    private final HttpClient connectionFactory;
    private final ActionController errorReporter;
    /**
     * True from the start of download() until an outcome is reported; a second download() while it
     * is true throws.
     */
    private boolean downloading;

    @Inject
    public HttpDownloader(Context context, HttpClient connectionFactory, ActionController errorReporter) {
        this.context = context;
        this.connectionFactory = connectionFactory;
        this.errorReporter = errorReporter;
    }

    /**
     * Reports the failure only if the download is still active, so after cancel() has reported
     * CANCEL_DOWNLOAD any later failure is dropped.
     */
    private final void finish(DownloadFailureReason reason) {
        if (this.downloading) {
            this.downloading = false;
            this.callback.onFailed(reason);
        }
    }

    /**
     * Sends the message to both the class log and the client event log.
     */
    private static void logError(String message) {
        ((auf) ((auf) LOG.e()).H(91)).q("%s", message);
        ClientLogManager.logDefaultEvent(Optional.of(message));
    }

    @Override
    public final void download(Network network, NetworkRequest2 request, DownloadListener listener) {
        if (this.downloading) {
            throw new IllegalStateException("It's already downloading.");
        }
        this.downloading = true;
        this.callback = listener;
        // Without a data directory there is nowhere to write, so this is reported as
        // DUMP_TO_FILE_FAILED.
        File dataDir = this.context.getDataDir();
        if (dataDir == null) {
            logError("Failed to get data directory.");
            finish(DownloadFailureReason.DUMP_TO_FILE_FAILED);
            return;
        }
        // Every download writes to the same installation.zip path, so a full 200 download
        // overwrites the previous file.
        File downloadFile = new File(dataDir, "installation.zip");
        Optional connectionResponse = connectionFactory.downloadFile(network, request, downloadFile);
        // An empty Optional means there is no connection; the finally block below has not been
        // entered yet, so there is nothing to disconnect.
        if (connectionResponse.isEmpty()) {
            logError("HttpURLConnection is empty.");
            finish(DownloadFailureReason.DOWNLOAD_NETWORK_EXCEPTION);
            return;
        }
        Object connection = connectionResponse.get();
        // The finally block disconnects on every path once a connection exists, early returns
        // included.
        try {
            int responseCode;
            try {
                responseCode = ((HttpURLConnection) connection).getResponseCode();
            } catch (IOException exception) {
                logError(String.format("Failed to get server response: %s", Log.getStackTraceString(exception)));
                finish(DownloadFailureReason.DOWNLOAD_NETWORK_EXCEPTION);
                return;
            }
            // Only 200 and 206 carry the body; every other code is classified and ends the
            // download here.
            if (responseCode != 200 && responseCode != 206) {
                if (responseCode == 202) {
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    String queueTime = httpConnection.getHeaderField("dev-queue-time");
                    String wifiOff = httpConnection.getHeaderField("dev-wifi-off");
                    ((auf) ((auf) LOG.c()).H(89)).q("In queue time:%s", queueTime);
                    // An empty or missing queue time becomes the 1000 ms default.
                    if (TextUtils.isEmpty(queueTime)) {
                        queueTime = String.valueOf(DEFAULT_QUEUE_TIME.toMillis());
                    }

                    ((auf) ((auf) LOG.c()).H(90)).q("Turn off WiFi:%s", wifiOff);
                    // Only the exact lowercase strings true and false pass; null or anything else,
                    // such as TRUE, becomes false.
                    if (wifiOff == null) {
                        wifiOff = "false";
                    } else if (!wifiOff.equals("false") && !wifiOff.equals("true")) {
                        wifiOff = "false";
                    }

                    InQueueInfo info = new InQueueInfo(queueTime, wifiOff);
                    // A queue reply is not a failure, so it goes to onQueued and not through
                    // finish().
                    if (this.downloading) {
                        this.downloading = false;
                        this.callback.onQueued(info);
                    }
                    return;
                }

                if (responseCode == 304) {
                    finish(DownloadFailureReason.ALL_APPS_UP_TO_DATE);
                    return;
                }

                // A redirect that carries both ota-ssid and ota-host stores that route in
                // preferences and then ends with SERVER_REQUEST_SWITCH_ROUTER_TO_DOWNLOAD;
                // OtaInstallController.cleanup clears the saved route again.
                if (responseCode == 302) {
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    String ssid = httpConnection.getHeaderField("ota-ssid");
                    String host = httpConnection.getHeaderField("ota-host");
                    if (!Helpers.bothNonEmpty(ssid, host)) {
                        logError("Server send invalid router.");
                        finish(DownloadFailureReason.SERVER_SEND_INVALID_ROUTER);
                        return;
                    }

                    RouteInfo info = RouteInfo.createInstance(ssid, host);
                    info.saveToPreference(this.context);
                    finish(DownloadFailureReason.SERVER_REQUEST_SWITCH_ROUTER_TO_DOWNLOAD);
                    return;
                }

                // Remaining codes other than 403 and 406, for example 500, count as a network
                // exception.
                if (responseCode != 406 && responseCode != 403) {
                    finish(DownloadFailureReason.DOWNLOAD_NETWORK_EXCEPTION);
                    return;
                }

                ActionController errorReporter = this.errorReporter;
                // For 403 and 406 replies, the connection and the action controller go to the
                // response handler before the rejection is reported.
                PostActionResponseHandler.handle((HttpURLConnection) connection, errorReporter);
                finish(DownloadFailureReason.SERVER_REJECT_DOWNLOAD);
                return;
            }

            // The nested try blocks close the output stream and then the input stream on both
            // normal and failing exits, attaching any close error to the original one as
            // suppressed.
            try {
                InputStream inputStream = ((HttpURLConnection) connection).getInputStream();
                try {
                    // A partial-content response resumes the existing file.
                    FileOutputStream fos = new FileOutputStream(downloadFile, ((HttpURLConnection) connection).getResponseCode() == 206);
                    try {
                        Instant startTime = Instant.now();
                        // Starting one interval in the past makes the first chunk read log
                        // progress at once.
                        Instant lastProgressTime = startTime.minus(ChecksumVerifier.TIMEOUT);
                        // The read buffer is 2 MiB (2,097,152 bytes).
                        byte[] buffer = new byte[2 * 1024 * 1024];
                        int totalBytesRead = 0;
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            Instant now = Instant.now();
                            // Log progress at most once per interval.
                            if (Duration.between(lastProgressTime, now).compareTo(ChecksumVerifier.TIMEOUT) >= 0) {
                                Duration elapsed = Duration.between(startTime, now);
                                ((LogBuilder) ((LogBuilder) ChecksumVerifier.LOG.atInfo()).withSiteId(773))
                                        .x("Downloaded %dKb in %ds (%3.2fKbps)",
                                                totalBytesRead / 1024L,
                                                elapsed.toSeconds(),
                                                (totalBytesRead / 1024L) / (float) elapsed.toSeconds());
                                lastProgressTime = now;
                            }
                        }
                        // Forces the written bytes to storage before the file is closed and
                        // hashed.
                        fos.getFD().sync();
                    } catch (Throwable throwable) {
                        try {
                            fos.close();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                        throw throwable;
                    }
                    fos.close();
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                    }
                    throw throwable;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception exception) {
                Helpers.logError("Fail to dump InputStream to the file", '\u0304', (LogBuilder) ChecksumVerifier.LOG.atWarning(), exception);
                logError("Failed to dump installation file.");
                finish(DownloadFailureReason.DUMP_TO_FILE_FAILED);
                return;
            }

            String expectedSha = ((HttpURLConnection) connection).getHeaderField("SHA-256");
            // On a mismatch the file is deleted before CHECKSUM_CHECK_FAILED is reported.
            if (!ChecksumVerifier.verifySha256(expectedSha, downloadFile)) {
                logError("Failed to checksum the installation file.");
                if (downloadFile.exists()) {
                    downloadFile.delete();
                    ((auf) ((auf) LOG.c()).H(92)).n("Delete installation file.");
                }
                finish(DownloadFailureReason.CHECKSUM_CHECK_FAILED);
                return;
            }

            // Success is reported only if cancel() has not already ended the download.
            if (this.downloading) {
                this.downloading = false;
                this.callback.onDownloaded(downloadFile);
            }
        } finally {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    @Override
    public final void cancel() {
        if (this.downloading) {
            finish(DownloadFailureReason.CANCEL_DOWNLOAD);
            return;
        }
        throw new IllegalStateException("It's not downloading.");
    }

    @Override
    public final boolean isDownloading() {
        return this.downloading;
    }
}
