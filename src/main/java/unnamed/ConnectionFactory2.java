package unnamed;

import android.net.Network;

import java.util.Optional;

import java.io.File;
import java.net.HttpURLConnection;

/** Builds the HTTP connections to the server. */
public interface ConnectionFactory2 {

    /** Builds the connection that downloads the installation file. */
    Optional<HttpURLConnection> openConnection(
            Network network, ReportResult specialPackages, File file);

    Optional<HttpURLConnection> openRouteConnection(Network network);

    Optional<HttpURLConnection> openServiceConnection(Network network, StringMessage reportResult);

    Optional<HttpURLConnection> openUrlConnection(Network network, String errorMessage);

    Optional<HttpURLConnection> openTaggedConnection(
            Network network, ReportResult specialPackages, String postActionType);
}
