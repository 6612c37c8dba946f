/*
 * Opens HTTP connections to the factory OTA server on a chosen Network and uploads the client log
 * through them. openConnection builds the address from the saved RouteInfo host and the configured
 * port, then attaches device headers and the SSID; it returns null instead of throwing when setup
 * fails, so callers must check. The Context is held weakly and read again on each use.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import com.google.android.factoryota.route.RouteInfo;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.Optional;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OtaServerConnector implements ServerConnector {
    public final WeakReference contextRef;
    public final OtaStatus deviceInfo;
    private final OtaStateController stateHandler;
    public static final LoggerFactory logger = LoggerFactory.forTag("acd");
    static final Duration TIMEOUT = Duration.ofMinutes(2);
    public static  OtaServerConnector instance;
    public final FactoryOtaConfiguration settings;
    
	public OtaServerConnector(
	Context context,
	OtaStatus deviceInfo,
	OtaStateController stateHandler
	) {
	super();
	this.contextRef = new WeakReference<>(context);
	this.deviceInfo = deviceInfo;
	this.stateHandler = stateHandler;
	this.settings = FactoryOtaConfiguration.getInstance(context);
	}
	
	/**
	 * Logs one line per header, reusing one builder that is reset each time; a null value list is
	 * replaced by an empty one so the joiner gets no null, e.g. Content-Type with [text/plain]
	 * logs key:Content-Type-values:text/plain. The status line appears under a null key, logged as
	 * key:null.
	 */
	public static void logResponseHeaders(HttpURLConnection connection) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
			builder.setLength(0);
			builder.append("key:");
			builder.append(entry.getKey());
			builder.append("-values:");
			List values = entry.getValue();
			if (values == null) {
				values = ImmutableList.of();
			}

			Joiner.on(", ").appendTo(builder, values);
			((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(514)).log("%s", builder);
		}
	}

    public final HttpURLConnection openConnection(Network network) {
        RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo((Context) contextRef.get());
		((LogBuilder)((LogBuilder)logger.atInfo()).withLogSiteId(515)).log("IMEI: %s, SN: %s, Battery level: %.1f, Battery temperature: %.1f, Battery voltage: %.3f V, SSID: %s",
			this.deviceInfo.getVersion(),
			this.deviceInfo.getProjectName(),
			this.deviceInfo.getBytesDownloaded(),
			this.deviceInfo.getBytesTotal(),
			this.deviceInfo.getElapsedSeconds(),
			routeInfo.ssid);
        try {
            // Locale.ENGLISH keeps the port digits ASCII whatever the device locale.
            URL url = new URL(String.format(Locale.ENGLISH, "http://%s:%d/FactoryOTA", routeInfo.host, this.settings.port));
            HttpURLConnection httpURLConnection = (HttpURLConnection) network.openConnection(url);
            // Two minutes is 120000 ms, which fits the int cast.
            httpURLConnection.setConnectTimeout((int) TIMEOUT.toMillis());
            httpURLConnection.setReadTimeout((int) TIMEOUT.toMillis());
            RequestHeaders.applyDeviceHeaders(httpURLConnection, (Context) contextRef.get(), this.deviceInfo);
            httpURLConnection.setRequestProperty("ota-ssid", routeInfo.ssid);
            return httpURLConnection;
        } catch (NullPointerException | IOException e) {
            Helpers.logError("Fail to get connection for FactoryOTA.", '\u0204', (LogBuilder) logger.atSevere(), e);
            return null;
        }
    }

    public final void uploadClientLog(HttpURLConnection httpURLConnection) throws IOException {
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(519)).log("Upload the ClientLog to the OTA Sever");
        // The status event is logged before the write so the uploaded log includes it; if writeTo
        // throws, clearing and deleting are skipped and the log is kept.
        ClientLogManager.logEventWithOptional(31, Optional.of(this.stateHandler.getStatus()));
        ClientLogManager.getClientLog().writeTo(httpURLConnection.getOutputStream());
        ClientLogManager.clearClientLog();
        ClientLogManager.deleteSavedLog((Context) this.contextRef.get());
    }
}
