/*
 * Opens an HTTP connection to the FactoryOTA endpoint over a chosen Network and uploads the client
 * log through such a connection. openConnection loads the saved route info, logs device and
 * battery readings, builds the URL from the saved host and configured port, then sets timeouts and
 * device headers. uploadClientLog writes the client log to a connection's request body and then
 * clears the log in memory and on disk. Both methods set TrafficStats tag 10003 on the calling
 * thread around their network work and clear it afterwards.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.TrafficStats;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.util.Optional;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Opens HTTP connections to the OTA server on a given network and uploads the client log to it.
 */
public class OtaConnectionManager implements OtaConnectionHolder {
  public static final aug logger = aug.i("aih");
  /**
   * Used for both connect and read timeouts: two minutes becomes 120000 ms, cast to int because
   * HttpURLConnection takes int milliseconds.
   */
  static final Duration timeout = Duration.ofMinutes(2);
  /**
   * Held weakly so this manager does not keep the Context alive; each use calls get() again.
   */
  public final WeakReference<Context> contextRef;
  public final OtaStatus deviceInfo;
  private final OtaStateController stateMachine;
  public final FactoryOtaConfiguration routeManager;

  public static OtaConnectionManager instance;

  public OtaConnectionManager(
      Context context, OtaStatus deviceInfo, OtaStateController stateMachine) {
    this.contextRef = new WeakReference<>(context);
    this.deviceInfo = deviceInfo;
    this.stateMachine = stateMachine;
    this.routeManager = FactoryOtaConfiguration.getInstance(context);
  }

  /**
   * Logs each response header as its own line, starting with "key:<name>-values:"; the builder is
   * reset for each entry, and a null value list is replaced by atm.a before being passed to api
   * with the ", " separator. The status line, whose key is null, prints as key:null.
   */
  public static void logHeaders(HttpURLConnection connection) {
    StringBuilder stringBuilder = new StringBuilder();
    for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
      stringBuilder.setLength(0);
      stringBuilder.append("key:").append(entry.getKey()).append("-values:");
      List values = entry.getValue();
      if (values == null) {
        values = atm.a;
      }
      new api(", ").e(stringBuilder, values);
      logger.c().H(623).q("%s", stringBuilder);
    }
  }

  public final HttpURLConnection openConnection(Network network) throws IOException {
    HttpURLConnection connection = null;

    // The saved route supplies both the host used in the URL and the SSID that is logged and sent
    // as a header.
    RouteInfo savedRouteInfo = RouteInfo.loadSavedRouteInfo(contextRef.get());

    // The battery fields are read through a cast to DeviceStateImpl, which happens outside the
    // try, so a deviceInfo of any other type throws ClassCastException here.
    logger
        .c()
        .H(624)
        .A(
            "IMEI: %s, SN: %s, Battery level: %.1f, Battery temperature: %.1f, Battery voltage:"
                + " %.3f V, SSID: %s",
            deviceInfo.getVersion(),
            deviceInfo.getProjectName(),
            ((DeviceStateImpl) deviceInfo).batteryPercentage,
            ((DeviceStateImpl) deviceInfo).batteryTemperature,
            ((DeviceStateImpl) deviceInfo).batteryVoltage,
            savedRouteInfo.ssid);

    try {
      // Tag the traffic of this connection for network statistics.
      TrafficStats.setThreadStatsTag(10003);

      String urlString =
          String.format(
              Locale.ENGLISH, "http://%s:%d/FactoryOTA", savedRouteInfo.host, routeManager.port);
      // Opening through the given Network binds the request to that network instead of the default
      // route.
      connection = (HttpURLConnection) network.openConnection(new URL(urlString));
      connection.setConnectTimeout((int) timeout.toMillis());
      connection.setReadTimeout((int) timeout.toMillis());
      RequestHeaders.applyDeviceHeaders(connection, contextRef.get(), deviceInfo);
      connection.setRequestProperty("ota-ssid", savedRouteInfo.ssid);
    } catch (NullPointerException | IOException nullPointerException) {
      logger.e().g(nullPointerException).H(625).n("Fail to get connection for FactoryOTA.");
      // An IOException is logged and rethrown to the caller, while a NullPointerException is
      // logged and swallowed, so the method returns null.
      if (nullPointerException instanceof IOException) {
        throw (IOException) nullPointerException;
      }
      connection = null;
    } finally {
      // Cleared in finally so the tag never stays on this thread for later traffic, whether setup
      // succeeded or failed.
      TrafficStats.clearThreadStatsTag();
    }

    // Null only after a NullPointerException during setup, so callers must check for it.
    return connection;
  }

  public final void uploadClientLog(HttpURLConnection urlConnection) throws IOException {
    logger.c().H(628).n("Upload the ClientLog to the OTA Sever");

    // Logs event 31 with the current stored state string before the log is fetched and written.
    ClientLogManager.logEventWithOptional(31, Optional.of(stateMachine.getStatus()));

    ClientLog clientLog = ClientLogManager.getClientLog();

    try {
      // Uses the same tag as openConnection, so the upload bytes are counted under 10003 as well.
      TrafficStats.setThreadStatsTag(10003);
      clientLog.c(urlConnection.getOutputStream());
    } finally {
      TrafficStats.clearThreadStatsTag();
    }

    // Clean up the ClientLog once it has been uploaded.
    ClientLogManager.clearClientLog();
    // The log is cleared and its saved copy deleted only when writing did not throw; an
    // IOException skips both, leaving the log in place.
    ClientLogManager.deleteSavedLog(contextRef.get());
  }
}
