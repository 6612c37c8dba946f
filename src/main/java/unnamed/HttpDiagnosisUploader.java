/*
 * Posts a diagnosis zip file to the current route's host over the network carried in
 * ConnectedInfo. It returns the server's HTTP status, or empty when no route with an SSID is found
 * or the request throws. It tries the current route and falls back to the next one when the SSID
 * is blank. It sends device identity and battery details through ConnectionUtils, streams the file
 * as the request body, and disconnects any opened connection in finally.
 */
package unnamed;

import android.content.Context;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;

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

/**
 * The network manager to upload diagnosis package to the server.
 */
public class HttpDiagnosisUploader implements DiagnosisUploader {

    private final Context context;
    private final OtaSettings config;
    private static final LoggerFactory logger = LoggerFactory.getLogger("yi");
    /**
     * Five minutes is used as both the connect and the read timeout: 300,000 ms, well inside int
     * range for the casts below.
     */
    static final Duration timeout = Duration.ofMinutes(5);

    @Inject
    public HttpDiagnosisUploader(Context context) {
        this.context = context;
        this.config = OtaSettings.getInstance(context);
    }

    @Override
    public Optional<Integer> uploadPackage(ConnectedInfo connectedInfo, String filePath) {
        HttpURLConnection connection = null;
        DeviceStatusImpl deviceStatus = ListUtils.createDeviceStatus(context);
        // Called before the battery fields are read for the log and before deviceStatus is passed
        // to ConnectionUtils.
        deviceStatus.loadBatteryStatus();
        RouteInfo routeInfo = RouteUtils.getCurrentRouteInfo(context);
        if (StateChecks.isBlank(routeInfo.ssid)) {
            // The fallback runs only when the current route has no SSID; if it is still blank
            // afterwards, the upload ends empty before any connection is opened.
            routeInfo = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        }
        if (StateChecks.isBlank(routeInfo.ssid)) {
            ((LogBuilder) ((LogBuilder) logger.info()).withCode(207))
                    .logOne("Can't obtain valid route info: %s", routeInfo.ssid);
            return Optional.empty();
        }

        ((LogBuilder)((LogBuilder) logger.info()).withCode(204))
                .logFiveArgs("Create upload diagnosis package connection. IMEI: %s SN: %s "
                                + "Battery level: %.1f Battery temperature: %.1f SSID: %s",
                        deviceStatus.getImei(),
                        deviceStatus.getSerial(),
                        deviceStatus.batteryPercentage,
                        deviceStatus.batteryTemperature,
                        routeInfo.ssid);

        try {
            String url = String.format("http://%s:%s/%s", routeInfo.host, config.defaultPort,
                    "UploadDiagnosisPackage");

            ((LogBuilder)((LogBuilder) logger.info()).withCode(205))
                        .logOne("Upload request created. Server's url=%s", url);

            URL urlConn = new URI(url).toURL();

            // Opening through the acquired Network sends the request over that network instead of
            // the process default.
            connection = (HttpURLConnection) connectedInfo.network.openConnection(urlConn);
            connection.setConnectTimeout((int) timeout.toMillis());
            connection.setReadTimeout((int) timeout.toMillis());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("log-upload-source", "client");
            connection.setRequestProperty("content-type", "application/zip");
            ConnectionUtils.configureConnection(connection, context, deviceStatus);

            // Output must be enabled before getOutputStream below, which writes the file as the
            // request body.
            connection.setDoOutput(true);

            File file = new File(filePath);
            // The length comes from the file on disk. A missing file gives 0 here and then
            // FileNotFoundException when it is opened, which the IOException catch turns into an
            // empty result.
            connection.setRequestProperty("content-length", String.valueOf(file.length()));
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath))) {
                try (OutputStream os = connection.getOutputStream()) {
                    StreamUtils.copy(bis, os);
                }
            }

            // Any status is returned, not just 200; the caller decides what counts as success.
            return Optional.of(connection.getResponseCode());
        } catch (URISyntaxException | IOException e) {
            ((LogBuilder)((LogBuilder)((LogBuilder) logger.severe())
                    .withThrowable(e)).withCode(206))
                    .log("Unable to create upload connection.");
            return Optional.empty();
        } finally {
            // connection is still null if the failure came before openConnection, so disconnect is
            // skipped.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
