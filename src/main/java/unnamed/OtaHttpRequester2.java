/*
 * HttpClient used by factory OTA to open POST connections to the cskuHandler endpoint. sendRequest
 * builds the CSKU config request, addressed by the WiFi configuration's IP and the configured
 * port, and streams the pending ClientLog as its body. fetchUrl builds an error-report connection
 * addressed by the saved route, or by the WiFi configuration when no route is saved. Both return
 * the connection after its response headers have been logged, or an empty Optional on IOException.
 * The other HttpClient methods throw IllegalStateException.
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
import java.net.URLConnection;
import java.util.Map;

import javax.inject.Inject;

public class OtaHttpRequester2 implements HttpClient {
  public static final LoggerFactory logger = LoggerFactory.getLogger("acr");
  /**
   * Used as both the connect and the read timeout in fetchUrl: two minutes, which is 120000 ms.
   */
  static final Duration timeout = Duration.ofMinutes(2L);
  private final Context context;
  private final OtaStatus deviceInfo;
  private final OtaStateStore configStore;
  private final FactoryOtaConfiguration routeHelper;

  @Inject
  public OtaHttpRequester2(Context context, OtaStatus deviceInfo, OtaStateStore configStore) {
    this.context = context;
    this.deviceInfo = deviceInfo;
    this.configStore = configStore;
    // Supplies the port for both endpoints.
    this.routeHelper = FactoryOtaConfiguration.getInstance(context);
  }

  /**
   * getHeaderFields makes HttpURLConnection send the request and read the response, so calling
   * this commits the request; nothing can be written to the body afterwards.
   */
  private static void logResponseHeaders(HttpURLConnection httpURLConnection) {
    StringBuilder sb = new StringBuilder();
    Map headerFieldMap = httpURLConnection.getHeaderFields();
    HeaderLogConsumer headerLogConsumer = new HeaderLogConsumer(sb, 0);
    headerFieldMap.forEach(headerLogConsumer);
  }

  @Override
  public Optional downloadFile(Network network, NetworkRequest2 networkRequest, File file) {
    throw new IllegalStateException("HttpRequesterImpl RDM (APP update) specific methods only.");
  }

  @Override
  public Optional connect(Network network) {
    throw new IllegalStateException("HttpRequesterImpl RDM (APP update) specific methods only.");
  }

  @Override
  public Optional sendRequest(Network network, ServerRequest serverRequest) {
    Optional object;
    try {
      String string = String.format("http://%s:%s/%s",
              FactoryOtaWifiConfig.getInstance(context).ipAddress,
              this.routeHelper.port,
              "cskuHandler");
      ((LogMessage) ((LogMessage) logger.atInfo()).withCode(183))
              .logf("Obtain client config. Server's url=%s", string);
      URL url = new URL(string);
      URLConnection urlConnection = network.openConnection(url);
      HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
      RequestHeaders.applyDeviceHeaders(httpURLConnection, this.context, this.deviceInfo);
      FactoryOtaWifiConfig wifiConfig = FactoryOtaWifiConfig.getInstance(this.context);
      String ssid = wifiConfig.ssid;
      // The configured SSID goes in the ota-ssid header and the stored CSKU string in csku-data;
      // the body is the client log.
      httpURLConnection.setRequestProperty("ota-ssid", ssid);
      httpURLConnection.setRequestMethod("POST");
      httpURLConnection.setRequestProperty("Content-type", "application/x-protobuf");
      String cskuData = serverRequest.csku;
      httpURLConnection.setRequestProperty("csku-data", cskuData);
      httpURLConnection.setDoOutput(true);
      ((LogMessage) ((LogMessage) logger.atInfo()).withCode(186))
              .log("Upload the ClientLog to the OTA Sever");
      int i = 31;
      // Adds event 31 with the current OTA state to the client log before it is serialized, so the
      // upload includes it.
      Optional state = Optional.of(this.configStore.getState());
      ClientLogManager.logEventWithOptional(i, state);
      ClientLog clientLog = ClientLogManager.getClientLog();
      OutputStream outputStream = httpURLConnection.getOutputStream();
      // Has to come before logResponseHeaders, which commits the request.
      clientLog.writeTo(outputStream);
      // The in-memory and saved logs are both removed as soon as they are written to the stream,
      // before any response code is known.
      ClientLogManager.clearClientLog();
      Context context = this.context;
      ClientLogManager.deleteSavedLog(context);
      HttpURLConnection httpURLConnection4 = httpURLConnection;
      logResponseHeaders(httpURLConnection4);
      object = Optional.of(httpURLConnection4);
    } catch (IOException e) {
      ExceptionLogger.logException(
              "Unable to create connection to obtain client configuration.",
              '\u00b8',
              (LogMessage) logger.atError(),
              e);
      object = Optional.empty();
    }
    return object;
  }

  @Override
  public Optional fetchUrl(Network network, String string) {
    // A saved route takes precedence; without one, the WiFi configuration's SSID and IP are used.
    RouteInfo info = RouteInfo.loadSavedRouteInfo(this.context);
    if (info == null) {
      FactoryOtaWifiConfig wifiConfig = FactoryOtaWifiConfig.getInstance(this.context);
      String ssid = wifiConfig.ssid;
      String host = wifiConfig.ipAddress;
      info = RouteInfo.createInstance(ssid, host);
    }
    Logger logger2 = OtaHttpRequester2.logger;
    ((LogMessage) ((LogMessage) logger2.atInfo()).withCode(179))
            .logf("Create report connection. IMEI: %s, SN: %s, Battery level: %.1f, Battery temperature: %.1f, Battery voltage: %.3f V, SSID: %s",
                    this.deviceInfo.getVersion(), this.deviceInfo.getProjectName(), this.deviceInfo.getBytesDownloaded(),
                    this.deviceInfo.getBytesTotal(), this.deviceInfo.getElapsedSeconds(), info.ssid);
    Optional result;
    try {
      String string7 = String.format("http://%s:%s/%s",
              info.host,
              this.routeHelper.port,
              "cskuHandler");
      ((LogMessage) ((LogMessage) OtaHttpRequester2.logger.atInfo()).withCode(180))
              .logf("Report result. Server's url=%s", string7);
      URL url = new URL(string7);
      URLConnection connection = network.openConnection(url);
      HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
      // A NullPointerException or IllegalArgumentException while setting the timeouts or device
      // headers is only logged, and the request goes on with whatever was set by then.
      try {
        Duration duration = OtaHttpRequester2.timeout;
        int ms = (int) duration.toMillis();
        httpURLConnection.setConnectTimeout(ms);
        int readTimeout = (int) duration.toMillis();
        httpURLConnection.setReadTimeout(readTimeout);
        RequestHeaders.applyDeviceHeaders(
                httpURLConnection, this.context, this.deviceInfo);
        httpURLConnection.setRequestProperty("ota-ssid", info.ssid);
      } catch (NullPointerException | IllegalArgumentException e) {
        ExceptionLogger.logException(
                "Fail to get connection for FactoryOTA.",
                '\u00b6',
                (LogMessage) OtaHttpRequester2.logger.atError(),
                e);
      }
      // The report text travels in the error-message header.
      httpURLConnection.setRequestProperty("error-message", string);
      httpURLConnection.setRequestMethod("POST");
      httpURLConnection.setRequestProperty("Content-type", "application/x-protobuf");
      httpURLConnection.setDoOutput(true);
      HttpURLConnection httpURLConnection4 = httpURLConnection;
      logResponseHeaders(httpURLConnection4);
      result = Optional.of(httpURLConnection4);
    } catch (IOException e) {
      ExceptionLogger.logException(
              "Unable to create report connection.",
              '\u00b5',
              (LogMessage) OtaHttpRequester2.logger.atError(),
              e);
      result = Optional.empty();
    }
    return result;
  }

  @Override
  public Optional fetchWithBody(Network network, NetworkRequest2 networkRequest, String string) {
    throw new IllegalStateException("HttpRequesterImpl RDM (APP update) specific methods only.");
  }
}
