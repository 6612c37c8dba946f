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

public class OtaServerConnector implements ConnectionFactory {
    public final WeakReference contextRef;
    public final DeviceStatus deviceInfo;
    private final OtaController2 stateHandler;
    public static final LoggerFactory logger = LoggerFactory.forName("acd");
    static final Duration TIMEOUT = Duration.ofMinutes(2);
    public static  OtaServerConnector instance;
    public final OtaSettings settings;
    
	public OtaServerConnector(
	Context context,
	DeviceStatus deviceInfo,
	OtaController2 stateHandler
	) {
	super();
	this.contextRef = new WeakReference<>(context);
	this.deviceInfo = deviceInfo;
	this.stateHandler = stateHandler;
	this.settings = OtaSettings.getInstance(context);
	}
	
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
			((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(514)).log("%s", builder);
		}
	}

    public final HttpURLConnection openConnection(Network network) {
        RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo((Context) contextRef.get());
		((LogBuilder)((LogBuilder)logger.atInfo()).withSiteId(515)).log("IMEI: %s, SN: %s, Battery level: %.1f, Battery temperature: %.1f, Battery voltage: %.3f V, SSID: %s", 
			this.deviceInfo.getImei(),
			this.deviceInfo.getSerial(),
			((DeviceStatusImpl) this.deviceInfo).batteryLevel,
			((DeviceStatusImpl) this.deviceInfo).batteryTemperature,
			((DeviceStatusImpl) this.deviceInfo).batteryVoltage,
			routeInfo.ssid);
        try {
            URL url = new URL(String.format(Locale.ENGLISH, "http://%s:%d/FactoryOTA", routeInfo.host, this.settings.defaultPort));
            HttpURLConnection httpURLConnection = (HttpURLConnection) network.openConnection(url);
            httpURLConnection.setConnectTimeout((int) TIMEOUT.toMillis());
            httpURLConnection.setReadTimeout((int) TIMEOUT.toMillis());
            ConnectionUtils.applyDeviceHeaders(httpURLConnection, (Context) contextRef.get(), this.deviceInfo);
            httpURLConnection.setRequestProperty("ota-ssid", routeInfo.ssid);
            return httpURLConnection;
        } catch (NullPointerException | IOException e) {
            Helpers.logError("Fail to get connection for FactoryOTA.", '\u0204', (LogBuilder) logger.atSevere(), e);
            return null;
        }
    }

    public final void uploadClientLog(HttpURLConnection httpURLConnection) throws IOException {
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(519)).log("Upload the ClientLog to the OTA Sever");
        ClientLogManager.logEvent(31, Optional.of(this.stateHandler.getStatusString()));
        ClientLogManager.getClientLog().addEvent(httpURLConnection.getOutputStream());
        ClientLogManager.clearClientLog();
        ClientLogManager.deleteSavedLog((Context) this.contextRef.get());
    }
}
