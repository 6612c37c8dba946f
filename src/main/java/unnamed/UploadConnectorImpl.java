/*
 * Uploads a diagnosis package file as an HTTP POST to the host of the current route, sent through
 * the network in the given ConnectedInfo. It first needs a route with an SSID, trying the current
 * route and then the next one, and returns empty if neither has one. On success it returns the
 * HTTP response code, URI and I/O errors also give empty, and the finally block disconnects and
 * clears the traffic tag.
 */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;
import com.google.common.base.Strings;
import com.google.common.io.ByteStreams;

import java.time.Duration;
import java.util.Optional;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.inject.Inject;

public class UploadConnectorImpl implements UploadConnector {

    /**
     * Used for both the connect and read timeouts: 300000 ms, which fits the int those setters
     * take.
     */
    static final Duration TIMEOUT = Duration.ofMinutes(5);

    private static final LoggerFactory LOG = LoggerFactory.forName("add");

    private final Context context;
    private final FactoryOtaConfiguration settings;

    @Inject
    public UploadConnectorImpl(Context context) {
        this.context = context;
        this.settings = FactoryOtaConfiguration.getInstance(context);
    }

    @Override
    public final Optional connect(ConnectedInfo connectedInfo, String path) {
        HttpURLConnection conn = null;
        final DeviceStateImpl deviceInfo = OtaUtils.getDeviceInfo(context);
        deviceInfo.reset();
        RouteInfo currentRouteInfo = RouteUtils.getCurrentRouteInfo(context);

        // Fall back to the next route when the current one has no SSID
        if (Strings.isNullOrEmpty(currentRouteInfo.ssid)) {
            currentRouteInfo = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        }

        // Also checked after the fallback, so an empty Optional here means neither route had an
        // SSID and nothing was sent.
        if (Strings.isNullOrEmpty(currentRouteInfo.ssid)) {
            LOG.atInfo().withSiteId(210).log("Can't obtain valid route info: %s", currentRouteInfo.ssid);

            return Optional.empty();
        }

        LOG.atInfo().withSiteId(207)
                        .log("Create upload diagnosis package connection. IMEI: %s SN: %s Battery level: %.1f Battery temperature: %.1f SSID: %s",
                                deviceInfo.getVersion(), deviceInfo.getProjectName(),
                                deviceInfo.batteryPercentage, deviceInfo.batteryTemperature,
                                currentRouteInfo.ssid);

        try {
            // The tag is set inside the try, so the finally block clears it on every later exit,
            // errors included.
            TrafficStats.setThreadStatsTag(10002);

            String urlString = String.format("http://%s:%s/%s", currentRouteInfo.host, settings.port, "UploadDiagnosisPackage");
            LOG.atInfo().withSiteId(208).log("Upload request created. Server's url=%s", urlString);
            URL url = new URI(urlString).toURL();
            // Network.openConnection sends the request over that network rather than the device's
            // default one.
            conn = (HttpURLConnection) connectedInfo.network.openConnection(url);
            conn.setConnectTimeout((int) TIMEOUT.toMillis());
            conn.setReadTimeout((int) TIMEOUT.toMillis());
            conn.setRequestMethod("POST");
            conn.setRequestProperty("log-upload-source", "client");
            conn.setRequestProperty("content-type", "application/zip");
            RequestHeaders.applyDeviceHeaders(conn, context, deviceInfo);
            conn.setDoOutput(true);
            // A missing file has length 0; the FileInputStream below then throws
            // FileNotFoundException, an IOException, so empty is returned.
            conn.setRequestProperty("content-length", String.valueOf(new File(path).length()));

            try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(path));
                    OutputStream os = conn.getOutputStream()) {
                ByteStreams.copy(input, os);
            }

            // Any status, 4xx and 5xx included, is returned unchanged, and the caller judges
            // whether it means success.
            return Optional.of(conn.getResponseCode());
        } catch (URISyntaxException | IOException e) {
            LOG.atWarning().withCause(e).withSiteId(209).log("Unable to create upload connection.");
            return Optional.empty();
        } finally {
            // conn is still null if the failure came before openConnection.
            if (conn != null) {
                conn.disconnect();
            }
            TrafficStats.clearThreadStatsTag();
        }
    }
}
