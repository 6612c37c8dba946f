package unnamed;

import android.net.Network;

import java.util.Optional;

import java.io.File;
import java.net.HttpURLConnection;

/** Builds the HTTP connections to the server. */
public interface ConnectionFactory2 {

    /** Builds the connection that downloads the installation file. */
    Optional<HttpURLConnection> buildDownloadConnection(
            Network network, ReportResult specialPackages, File file);

    Optional<HttpURLConnection> buildQueryConnection(Network network);

    Optional<HttpURLConnection> buildReportConnection(Network network, StringMessage reportResult);

    Optional<HttpURLConnection> buildFileConnection(Network network, String filename);

    Optional<HttpURLConnection> buildPostActionConnection(
            Network network, ReportResult specialPackages, String postActionType);
}
