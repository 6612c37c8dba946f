/*
 * Fetches the server's DiagnosisRequestMessage and route info over the Wi-Fi network in a
 * ConnectedInfo, and reports a single result per run to the listener. obtainConfig sets running
 * and asks HttpClient.connect for a connection. It then parses the protobuf body, saves the SSID
 * and host from the response headers as RouteInfo, and compares that SSID with the connected one.
 * The running flag and listener are shared with cancel. notifyConfig and notifyStatus call the
 * listener only while running is set and then clear it, so the first of them wins and later calls
 * do nothing.
 */
package unnamed;

import android.content.Context;
import com.google.protobuf.ExtensionRegistryLite;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.factoryota.route.RouteInfo;

import java.util.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/** Implementation of {@link ConfigObtainer}. */
public class ConfigObtainerImpl implements ConfigObtainer {
  private final Context context;
  private final HttpClient requester;
  private final ActionController clientLog;
  private static final LoggerFactory LOGGER = LoggerFactory.forName("abm");
  private ConfigObtainListener listener;
  /**
   * Cached parse result, kept for the life of this instance; while it and a saved RouteInfo both
   * exist, later runs skip the network.
   */
  private DiagnosisRequestMessage serverConfig;
  private boolean running;

  @Inject
  public ConfigObtainerImpl(Context context, HttpClient requester, ActionController clientLog) {
    this.context = context;
    this.requester = requester;
    this.clientLog = clientLog;
  }

  @Override
  public void obtainConfig(ConnectedInfo wifiConnectResult, ConfigObtainListener listener) {
    ObtainConfigStatus serversResponse;
    // Only one run at a time; a second call before the listener is notified throws instead of
    // replacing the listener.
    if (running) {
      throw new IllegalStateException("Obtaining config from the server.");
    }
    this.listener = listener;
    running = true;
    // The cached config is reused only when a saved RouteInfo also exists; if either is missing,
    // the request goes to the server.
    if (RouteInfo.loadSavedRouteInfo(context) == null
        || serverConfig == null) {
      Optional<HttpURLConnection> connection =
          requester.connect(wifiConnectResult.network);
      if (connection.isEmpty()) {
        reportError("HttpURLConnection is empty.");
        serversResponse = ObtainConfigStatus.CONFIG_UNAVAILABLE;
      } else {
        HttpURLConnection con = connection.get();
        int statusCode;
        try {
          statusCode = con.getResponseCode();
        } catch (IOException e) {
          reportError(
              String.format("Failed to get server response: %s", Log.getStackTraceString(e)));
          serversResponse = ObtainConfigStatus.CONFIG_UNAVAILABLE;
          notifyStatus(serversResponse);
          return;
        }
        if (statusCode != 200) {
          // Any status other than 200 hands the connection to PostActionResponseHandler and is
          // reported as a rejection, without reading a config.
          PostActionResponseHandler.handle(con, clientLog);
          serversResponse = ObtainConfigStatus.SERVER_REJECT_OBTAIN_CONFIG;
        } else {
          try (InputStream inputStream = con.getInputStream()) {
            ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
            serverConfig = (DiagnosisRequestMessage) DiagnosisRequestMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(
                inputStream, registry);
          } catch (IOException e) {
            // Can not get the server configuration.
            ExceptionLogger.logWithCause("Can not get the config from the server.", 'h',
                (LogMessage) LOGGER.atWarning(), e);
            // A failed read or parse drops any earlier config, so the null check below reports
            // CONFIG_UNAVAILABLE.
            serverConfig = null;
          }
          ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(106)).log("Gets server's clientConfig:%s", serverConfig);
          if (serverConfig == null) {
            reportError("ClientConfiguration is null!");
            serversResponse = ObtainConfigStatus.CONFIG_UNAVAILABLE;
          } else {
            String routeInfoSsid = con.getHeaderField("ota-ssid");
            String routeInfoHost = con.getHeaderField("ota-host");
            // Both headers must be non-empty; a parsed body without them still fails.
            if (!Helpers.bothNonEmpty(routeInfoSsid, routeInfoHost)) {
              reportError(String.format("SSID: %s host: %s are invalid", routeInfoSsid,
                  routeInfoHost));
              serversResponse = ObtainConfigStatus.CONFIG_UNAVAILABLE;
            } else {
              RouteInfo routeInfo = RouteInfo.createInstance(routeInfoSsid, routeInfoHost);
              // The route is saved before the SSID check, so after SERVER_REQUEST_SWITCH_ROUTER
              // the next WifiConnectorImpl.connect joins the SSID the server named.
              routeInfo.saveToPreference(context);
              // Example: header ota-ssid "B" while connected to "A" asks the caller to switch
              // router; equal SSIDs deliver the config.
              if (!TextUtils.equals(routeInfo.ssid, wifiConnectResult.ssid)) {
                ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(108)).log("SSID not matched, reconnection is required");
                serversResponse = ObtainConfigStatus.SERVER_REQUEST_SWITCH_ROUTER;
              } else {
                ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(107)).log("SSID matched, keep processing");
                notifyConfig(serverConfig);
                return;
              }
            }
          }
        }
      }
    } else {
      notifyConfig(serverConfig);
      return;
    }
    notifyStatus(serversResponse);
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void cancel() {
    if (!running) {
      throw new IllegalStateException("Not running");
    }
    notifyStatus(ObtainConfigStatus.CANCEL_OBTAIN_CONFIG);
  }

  private void notifyConfig(DiagnosisRequestMessage serverConfig) {
    if (running) {
      running = false;
      listener.onConfigObtained(serverConfig);
    }
  }

  private void notifyStatus(ObtainConfigStatus status) {
    if (running) {
      running = false;
      listener.onObtainFailed(status);
    }
  }

  private static void reportError(String error) {
    ((LogMessage) ((LogMessage) LOGGER.atError()).withSiteId(105)).log("%s", error);
    ClientLogManager.logDefaultEvent(Optional.of(error));
  }
}
