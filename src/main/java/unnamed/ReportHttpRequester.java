/*
 * Builds the HTTP POST connections used to fetch the client config and to send error reports, both
 * aimed at the cskuHandler path on the configured default port. openServiceConnection targets the
 * IP from WifiConfig, puts the CSKU data in a header and writes the buffered client log as the
 * body, clearing that log only after a successful write. openUrlConnection targets the saved
 * route's host, falling back to WifiConfig, and carries the error message as a header. Both return
 * an empty Optional on IOException, and the other interface methods throw WifiStateException.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.util.Optional;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

public class ReportHttpRequester implements ConnectionFactory2 {
  public static final LoggerFactory logger = LoggerFactory.getLogger("xv");
  /**
   * Two minutes, used as both connect and read timeout for report connections only; toMillis gives
   * 120000, which fits in an int.
   */
  static final Duration TIMEOUT = Duration.ofMinutes(2);
  private final Context context;
  private final DeviceStatus deviceInfo;
  private final OtaSettings settings;
  private final OtaStateStore eventSink;

  @Inject
  public ReportHttpRequester(Context context, DeviceStatus deviceInfo, OtaStateStore stateStore) {
    this.context = context;
    this.deviceInfo = deviceInfo;
    this.eventSink = stateStore;
    this.settings = OtaSettings.getInstance(context);
  }

  /**
   * Reading the header fields needs the response, so this sends the request; the callers' later
   * getResponseCode reads the status already received.
   */
  private static void dumpHeaders(HttpURLConnection connection) {
    StringBuilder builder = new StringBuilder();
    connection.getHeaderFields().forEach(new HeaderDumper(builder, 0));
  }

  /**
   * Connection kinds for app updates are not served by this requester; each throws
   * WifiStateException.
   */
  @Override
  public Optional openConnection(Network network, ReportResult result, File file) {
    throw new WifiStateException("HttpRequesterImpl RDM (APP update) specific methods only.");
  }

  @Override
  public Optional openRouteConnection(Network network) {
    throw new WifiStateException("HttpRequesterImpl RDM (APP update) specific methods only.");
  }

  @Override
  public Optional openServiceConnection(Network network, StringMessage message) {
    try {
      Context context = this.context;
      String format = "http://%s:%s/%s";
      Object[] args = new Object[3];
      args[0] = WifiConfig.getInstance(context).ip;
      args[1] = settings.defaultPort;
      args[2] = "cskuHandler";
      String url = String.format(format, args);

      logger.debug().withId(180).format("Obtain client config. Server's url=%s", url);

      URL url2 = new URL(url);
      HttpURLConnection connection = (HttpURLConnection) network.openConnection(url2);
      ConnectionUtils.configure(connection, context, deviceInfo);

      // The request names the Wi-Fi config's SSID in ota-ssid and passes the CSKU string in
      // csku-data; the body written below is the client log.
      connection.setRequestProperty("ota-ssid", WifiConfig.getInstance(context).ssid);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-type", "application/x-protobuf");
      connection.setRequestProperty("csku-data", message.b);
      connection.setDoOutput(true);

      logger.debug().withId(183).message("Upload the ClientLog to the OTA Sever");
      // An event with the current OTA state is recorded before the client log is fetched and
      // written.
      ClientLog.logEvent(31, Optional.of(this.eventSink.getState()));

      ClientLog clientLog = ClientLog.getClientLog();
      // If writing the body fails, the connection is disconnected and the IOException reaches the
      // outer catch, which returns empty and leaves the client log in place.
      try (OutputStream output = connection.getOutputStream()) {
        clientLog.addEvent(output);
      } catch (IOException e) {
        connection.disconnect();
        throw e;
      }
      // The log is cleared and its saved copy deleted only after the body was written.
      ClientLog.clearClientLog();
      ClientLog.deleteSavedLog(context);

      dumpHeaders(connection);
      return Optional.of(connection);
    } catch (IOException ioException) {
      Helpers.logError("Unable to create connection to obtain client configuration.", '\u00b5', logger.error(), ioException);
      return Optional.empty();
    }
  }

  @Override
  public Optional openUrlConnection(Network network, String errorMessage) {
    Context context = this.context;
    // With no saved route, falls back to the Wi-Fi config's SSID and IP, the same host the config
    // request uses.
    RouteInfo info = RouteInfo.loadSavedRouteInfo(context);
    if (info == null) {
      WifiConfig config = WifiConfig.getInstance(context);
      info = RouteInfo.createInstance(config.ssid, config.ip);
    }

    LoggerFactory logger = ReportHttpRequester.logger;
    logger.debug()
            .withId(176)
            .formatArgs("Create report connection. IMEI: %s, SN: %s, Battery level: %.1f, Battery temperature: %.1f, Battery voltage: %.3f V, SSID: %s"
                  , deviceInfo.getImei(), deviceInfo.getSerial(),
                    deviceInfo.getBatteryLevel(), deviceInfo.getBatteryTemperature(),
                    deviceInfo.getBatteryVoltage(), info.ssid);

    try {
      Object[] objects = new Object[3];
      objects[0] = info.host;
      objects[1] = this.settings.defaultPort;
      objects[2] = "cskuHandler";
      String url = String.format("http://%s:%s/%s", objects);

      logger.debug().withId(177).format("Report result. Server's url=%s", url);

      URL url2 = new URL(url);
      HttpURLConnection connection = (HttpURLConnection) network.openConnection(url2);
      // Failures while setting timeouts, shared settings or the SSID header are only logged, and
      // the connection is still returned with whatever was applied.
      try {
        Duration timeout = TIMEOUT;
        connection.setConnectTimeout((int) timeout.toMillis());
        connection.setReadTimeout((int) timeout.toMillis());
        ConnectionUtils.configure(connection, context, deviceInfo);
        connection.setRequestProperty("ota-ssid", info.ssid);
      } catch (NullPointerException | IllegalArgumentException ex) {
        Helpers.logError("Fail to get connection for FactoryOTA.", '\u00b3', logger.error(), ex);
      }

      // The error message travels as a request header; this method writes no body.
      connection.setRequestProperty("error-message", errorMessage);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-type", "application/x-protobuf");
      connection.setDoOutput(true);

      dumpHeaders(connection);
      return Optional.of(connection);
    } catch (IOException ioException) {
      Helpers.logError("Unable to create report connection.", '\u00b2', logger.error(), ioException);
      return Optional.empty();
    }
  }

  @Override
  public Optional openTaggedConnection(Network network, ReportResult result, String errorMessage) {
    throw new WifiStateException("HttpRequesterImpl RDM (APP update) specific methods only.");
  }
}
