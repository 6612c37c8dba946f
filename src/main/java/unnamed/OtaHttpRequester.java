/*
 * Builds HttpURLConnections bound to a given Network for three kinds of POST to the OTA server:
 * obtaining route info and config, downloading a package, and reporting a result. Each request
 * writes a protobuf body and then reads the response headers, so callers receive a connection
 * whose status and body are ready to read. An IOException comes back as an empty Optional, while a
 * malformed URL escapes as IllegalStateException. The obtain request targets the Wi-Fi config's
 * ipAddress; download and report target the host of the saved RouteInfo.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.TrafficStats;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.util.Optional;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

import javax.inject.Inject;

/** A {@link HttpClient} implementation. */
public class OtaHttpRequester implements HttpClient {
  private final Context context;
  private final OtaStatus deviceInfo;
  private final FactoryOtaConfiguration settings;
  private final OtaStateStore stateService;
  /**
   * Used as both the connect and read timeout in setupConnection: two minutes is 120000 ms after
   * the int cast.
   */
  static final Duration CONNECT_TIMEOUT = Duration.ofMinutes(2);
  public static final LoggerFactory LOGGER = LoggerFactory.forName("abi");

  @Inject
  public OtaHttpRequester(
      Context context, OtaStatus deviceInfo, OtaStateStore stateService) {
    this.context = context;
    this.deviceInfo = deviceInfo;
    this.stateService = stateService;
    // Supplies the server port for every URL built below.
    this.settings = FactoryOtaConfiguration.getInstance(context);
  }

  @Override
  public final Optional<HttpURLConnection> connect(Network network) {
    return createObtainConfigConnection2(network);
  }

  /**
   * This client supports only connect, downloadFile and fetchWithBody; this method and sendRequest
   * always throw.
   */
  @Override
  public final Optional<HttpURLConnection> fetchUrl(Network network, String url) {
    throw new IllegalStateException(
        "HttpCskuRequesterImpl implements CSKU specific methods only.");
  }

  @Override
  public final Optional<HttpURLConnection> sendRequest(
      Network network, ServerRequest encryptedRequest) {
    throw new IllegalStateException(
        "HttpCskuRequesterImpl implements CSKU specific methods only.");
  }

  private final Optional<HttpURLConnection> createObtainConfigConnection2(Network network) {
    Optional<HttpURLConnection> createdConnection;
    try {
      String str = FactoryOtaWifiConfig.getInstance(context).ipAddress;
      int port = settings.port;
      String url = String.format("http://%s:%s/%s", str, port, "ObtainRouteInfo");
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(100)).log("Obtain client config. Server's url=%s", url);
      HttpURLConnection connection = (HttpURLConnection) network.openConnection(new URI(url).toURL());
      RequestHeaders.applyDeviceHeaders(connection, context, deviceInfo);
      // The ota-ssid header carries the configured SSID here, not a saved route's SSID.
      connection.setRequestProperty("ota-ssid", FactoryOtaWifiConfig.getInstance(context).ssid);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-type", "application/x-protobuf");
      connection.setDoOutput(true);
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(103)).log("Upload the ClientLog to the OTA Sever");
      // An event with the current OTA state is added before the log is read, so the upload
      // includes it.
      ClientLogManager.logEventWithOptional(31, Optional.of(stateService.getState()));
      ClientLog logsProto = ClientLogManager.getClientLog();
      try {
        // Traffic from writing the log is tagged for this thread. The finally block clears the tag
        // even if the write throws, so later traffic on the thread is not counted under it.
        TrafficStats.setThreadStatsTag(10001);
        logsProto.writeTo(connection.getOutputStream());
      } finally {
        TrafficStats.clearThreadStatsTag();
      }
      // Local logs are cleared and the saved copy deleted only after the write succeeded; an
      // IOException above skips this step and keeps them.
      ClientLogManager.clearClientLog();
      ClientLogManager.deleteSavedLog(context);
      // Reading the header fields makes HttpURLConnection send the request and read the response
      // headers, so the body must already be written.
      logResponseHeaders(connection);
      createdConnection = Optional.of(connection);
    } catch (IOException e) {
      ExceptionLogger.logWithCause("Unable to create connection to obtain client configuration.", 'e',
          (LogMessage) LOGGER.atError(), e);
      createdConnection = Optional.empty();
    } catch (URISyntaxException e) {
      // A malformed URL is not treated like a network failure: it is rethrown unchecked instead of
      // yielding an empty Optional.
      throw new IllegalStateException(e);
    }
    return createdConnection;
  }

  private static void logResponseHeaders(HttpURLConnection connection) {
    StringBuilder builder = new StringBuilder();
    connection.getHeaderFields().forEach(new HeaderLogConsumer(builder, 1));
  }

  /**
   * Applies the timeouts, the route's SSID header and the device headers. A NullPointerException
   * or IllegalArgumentException raised here is only logged, and the caller goes on with whatever
   * settings were already applied.
   */
  private final void setupConnection(RouteInfo routeInfo, HttpURLConnection connection) {
    try {
      Duration duration = CONNECT_TIMEOUT;
      connection.setConnectTimeout((int) duration.toMillis());
      connection.setReadTimeout((int) duration.toMillis());
      connection.setRequestProperty("ota-ssid", routeInfo.ssid);
      RequestHeaders.applyDeviceHeaders(connection, context, deviceInfo);
    } catch (NullPointerException | IllegalArgumentException e) {
      ExceptionLogger.logWithCause("Fail to get connection for FactoryOTA.", 'c',
          (LogMessage) LOGGER.atError(), e);
    }
  }

  @Override
  public final Optional<HttpURLConnection> downloadFile(
      Network network, NetworkRequest2 mediaStartRequest, File packageFile) {
    // Requires a saved RouteInfo, such as the one ConfigObtainerImpl stores after a successful
    // ObtainRouteInfo response; its ssid and host are read directly.
    RouteInfo routeInfoLoadSavedRouteInfo = RouteInfo.loadSavedRouteInfo(context);
    ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(93)).log("Create download connection. IMEI: %s, SN: %s, Battery level: %.1f, Battery temperature: %.1f, Battery voltage: %.3f V, SSID: %s", deviceInfo.getVersion(), deviceInfo.getProjectName(), deviceInfo.getBytesDownloaded(), deviceInfo.getBytesTotal(), deviceInfo.getElapsedSeconds(), routeInfoLoadSavedRouteInfo.ssid);
    Optional<HttpURLConnection> optionalEmpty;
    try {
      String hostname = routeInfoLoadSavedRouteInfo.host;
      int port = settings.port;
      String url = String.format("http://%s:%s/%s", hostname, port, "DownloadPackage");
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(94)).log("Request download. Server's url=%s", url);
      HttpURLConnection connection = (HttpURLConnection) network.openConnection(new URL(url));
      setupConnection(routeInfoLoadSavedRouteInfo, connection);
      // The request body is streamed in chunks of 2097152 bytes (2 MiB) instead of being buffered
      // to compute its length.
      connection.setChunkedStreamingMode(2097152);
      // Asks only for bytes past those already in packageFile: a 1048576-byte partial file sends
      // bytes=1048576-, and an empty or absent file sends bytes=0-.
      connection.setRequestProperty("Range",
          String.format(Locale.ENGLISH, "bytes=%d-", packageFile.length()));
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-type", "application/x-protobuf");
      connection.setDoOutput(true);
      // The body is written before the headers are read; an IOException from either step yields an
      // empty Optional.
      mediaStartRequest.writeTo(connection.getOutputStream());
      logResponseHeaders(connection);
      optionalEmpty = Optional.of(connection);
    } catch (IOException e) {
      ExceptionLogger.logWithCause("Unable to create download connection.", '_',
          (LogMessage) LOGGER.atError(), e);
      optionalEmpty = Optional.empty();
    }
    return optionalEmpty;
  }

  @Override
  public final Optional<HttpURLConnection> fetchWithBody(
      Network network, NetworkRequest2 request, String errorMessage) {
    RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(context);
    // Without a saved route, the report goes to the configured Wi-Fi SSID and ipAddress.
    if (routeInfo == null) {
      FactoryOtaWifiConfig wifiConfig = FactoryOtaWifiConfig.getInstance(context);
      routeInfo = RouteInfo.createInstance(wifiConfig.ssid, wifiConfig.ipAddress);
    }
    ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(96)).log("Create report connection. IMEI: %s SN: %s Battery level: %.1f Battery temperature: %.1f SSID: %s", deviceInfo.getVersion(), deviceInfo.getProjectName(), deviceInfo.getBytesDownloaded(), deviceInfo.getBytesTotal(), routeInfo.ssid);
    try {
      // The tag is set before the connection opens and cleared in finally on every exit, including
      // the return and both catches.
      TrafficStats.setThreadStatsTag(10001);
      String str = routeInfo.host;
      // Reports use the same DownloadPackage path as downloads; the body and the error-message
      // header carry the result.
      String url = String.format("http://%s:%s/%s", str, settings.port,
          "DownloadPackage");
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(97)).log("Report result. Server's url=%s", url);
      HttpURLConnection connection = (HttpURLConnection) network.openConnection(new URI(url).toURL());
      setupConnection(routeInfo, connection);
      connection.setRequestProperty("error-message", errorMessage);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-type", "application/x-protobuf");
      connection.setDoOutput(true);
      request.writeTo(connection.getOutputStream());
      logResponseHeaders(connection);
      return Optional.of(connection);
    } catch (IOException e) {
      ((LogMessage) ((LogMessage) ((LogMessage) LOGGER.atError()).withCause(e)).withSiteId(98)).log("Unable to create report connection.");
      return Optional.empty();
    } catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    } finally {
      TrafficStats.clearThreadStatsTag();
    }
  }
}
