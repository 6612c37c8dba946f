/*
 * Builds and opens the two HTTP POST requests to the provisioning server and returns each open
 * connection for the caller to read and disconnect. Both requests share the same setup: a
 * two-minute connect and read timeout, device headers, an ota-ssid header, and a protobuf body
 * carrying the accumulated client log. Once the body is written, that log is cleared and its saved
 * copy deleted. The activation-code request always targets the configured default address. The
 * result report prefers the route saved by EsimConfigObtainer when that route's SSID matches the
 * current connection.
 */
package unnamed;

import android.content.Context;
import com.google.protobuf.GeneratedMessageLite;
import android.net.Network;
import android.net.TrafficStats;

import com.google.android.factoryota.route.RouteInfo;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;
import java.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;

public final class EsimHttpClient implements EsimServerClient {
    private static final LoggerFactory LOGGER = LoggerFactory.getLogger("aek");
    /**
     * Two minutes is 120000 ms, applied to both connect and read, and it fits in the int the
     * setters take.
     */
    private static final Duration TIMEOUT;
    private final FactoryOtaConfiguration appSettings;
    private final Context context;
    private final OtaStatus deviceInfo;
    private final FactoryOtaWifiConfig routeDefaults;
    private final OtaStateStore stateService;

    static {
        TIMEOUT = Duration.ofMinutes(2L);
    }

    // Trims leading and trailing double quotes, as SSIDs may be reported quoted.
    private static final String stripQuotes(String str) {
        int length = str.length() - 1;
        boolean z = false;
        int i = 0;
        // Scans from the front until the first non-quote, then from the back. Example: "\"Lab\""
        // (length 5) advances i to 1, then steps length from 4 to 3 and stops at 'b', giving
        // subSequence(1, 4) = Lab. An empty or all-quote string yields an empty string.
        while (i <= length) {
            char charAt = str.charAt(!z ? i : length);
            if (!z) {
                if (charAt != '\"') {
                    z = true;
                } else {
                    i++;
                }
            } else if (charAt != '\"') {
                break;
            } else {
                length--;
            }
        }
        return str.subSequence(i, length + 1).toString();
    }

    @Inject
    public EsimHttpClient(@ApplicationContext Context context, OtaStatus deviceInfo, FactoryOtaConfiguration appSettings, FactoryOtaWifiConfig routeDefaults, OtaStateStore provisioningSink) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.appSettings = appSettings;
        this.routeDefaults = routeDefaults;
        this.stateService = provisioningSink;
    }

    @Override
    public final HttpURLConnection requestActivationCode(Network network) throws IOException {
        // Uses the default address and port rather than any saved RouteInfo, and sends the default
        // SSID in the header.
        String format = String.format("http://%s:%s/%s", Arrays.copyOf(new Object[]{this.routeDefaults.ipAddress, this.appSettings.port, "getEsimActivationCode"}, 3));
        ((LogBuilder) LOGGER.atInfo().withId(294)).log("Get eSIM activation code. Server's url=%s", format);
        URL url = new URL(format);
        TrafficStats.setThreadStatsTag(1346786304);
        URLConnection openConnection = network.openConnection(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        httpURLConnection.setConnectTimeout((int) TIMEOUT.toMillis());
        httpURLConnection.setReadTimeout((int) TIMEOUT.toMillis());
        RequestHeaders.applyDeviceHeaders(httpURLConnection, this.context, this.deviceInfo);
        httpURLConnection.setRequestProperty("ota-ssid", this.routeDefaults.ssid);
        // Method and headers must be set before getOutputStream, which connects. After that,
        // HttpURLConnection rejects further request changes.
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Content-Type", "application/x-protobuf");
        httpURLConnection.setDoOutput(true);
        ((LogBuilder) LOGGER.atInfo().withId(298)).log("Upload the ClientLog to the OTA Sever");
        // Records the current state into the client log so the upload includes it.
        ClientLogManager.logEventWithOptional(31, Optional.of(this.stateService.getState()));
        ClientLogManager.getClientLog().writeTo(httpURLConnection.getOutputStream());
        // Clearing happens only after writeTo returns. If writing throws, the log is kept and sent
        // with a later request.
        ClientLogManager.clearClientLog();
        ClientLogManager.deleteSavedLog(this.context);
        // The response is not read here. The caller reads the status and must disconnect.
        return httpURLConnection;
    }

    @Override
    public final Object reportResult(ConnectedInfo connectionInfo, EsimResult reportRequest) throws IOException {
        RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(this.context);
        // The saved route is used only when its SSID equals the current one after quotes are
        // stripped from both; for example, connection "\"Lab\"" matches saved "Lab". No saved
        // route, or a mismatch, falls back to the defaults.
        if (routeInfo != null) {
            String str = stripQuotes(connectionInfo.ssid);
            String str2 = routeInfo.ssid;
            if (Intrinsics.areEqual(str, stripQuotes(str2))) {
                ((LogBuilder) LOGGER.atInfo().withId(297)).log("SSID matched. Using saved routeInfo Host=%s", routeInfo.host);
            } else {
                ((LogBuilder) LOGGER.atInfo().withId(296)).log("SSID mismatched. Fallback to default.");
                FactoryOtaWifiConfig routeDefaults2 = this.routeDefaults;
                routeInfo = RouteInfo.createInstance(routeDefaults2.ssid, routeDefaults2.ipAddress);
            }
        } else {
            FactoryOtaWifiConfig routeDefaults2 = this.routeDefaults;
            routeInfo = RouteInfo.createInstance(routeDefaults2.ssid, routeDefaults2.ipAddress);
        }
        // The host comes from the chosen route, unlike requestActivationCode, which always uses
        // the default address.
        String format = String.format("http://%s:%s/%s", Arrays.copyOf(new Object[]{routeInfo.host, Integer.valueOf(this.appSettings.port), "reportEsimProvisioningResult"}, 3));
        ((LogBuilder) LOGGER.atInfo().withId(295)).log("Report eSIM result. Server's url=%s", format);
        URL url = new URL(format);
        TrafficStats.setThreadStatsTag(1346786304);
        URLConnection openConnection = connectionInfo.network.openConnection(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        httpURLConnection.setConnectTimeout((int) TIMEOUT.toMillis());
        httpURLConnection.setReadTimeout((int) TIMEOUT.toMillis());
        RequestHeaders.applyDeviceHeaders(httpURLConnection, this.context, this.deviceInfo);
        httpURLConnection.setRequestProperty("ota-ssid", routeInfo.ssid);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Content-Type", "application/x-protobuf");
        httpURLConnection.setDoOutput(true);
        ClientLogManager.logEventWithOptional(31, Optional.of(this.stateService.getState()));
        ClientLog clientLog = ClientLogManager.getClientLog();
        // Copy the request into a new builder and attach the client log.
        MessageBuilder builder = (MessageBuilder) reportRequest.toBuilder();
        // The field and its bit are assigned directly on builder.instance(), so the instance must
        // be made mutable first.
        builder.ensureMutable();
        EsimResult request = (EsimResult) builder.instance();
        request.clientLog = clientLog;
        request.bitField |= 4;
        GeneratedMessageLite build2 = builder.build();
        ((EsimResult) build2).writeTo(httpURLConnection.getOutputStream());
        ClientLogManager.clearClientLog();
        ClientLogManager.deleteSavedLog(this.context);
        // Returned as Object. ReportResultLambda casts it back to HttpURLConnection and
        // disconnects it.
        return httpURLConnection;
    }
}
