/*
 * Fetches the device's CSKU configuration from the factory OTA server and hands the outcome of
 * each request to a ConfigObtainListener. obtainConfig marks the fetcher running and reuses a
 * cached DeviceEvent when a saved route exists. Otherwise it sends the stored CSKU request through
 * HttpClient, parses the protobuf reply, checks it and saves the route named in the response
 * headers. The running flag and the listener are shared with cancel and the two notify helpers,
 * which deliver only the first outcome. Calls must alternate: starting while running throws, and
 * so does cancelling while idle.
 */
package unnamed;

import android.content.Context;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.factoryota.route.RouteInfo;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

import javax.inject.Inject;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClientConfigFetcher implements ConfigObtainer {
  public static final LoggerFactory logger = LoggerFactory.getLogger("acs");
  private final Context context;
  private final CskuStore store;
  private final HttpClient httpClient;
  /**
   * Listener of the current request; set at the start of each obtainConfig and read by every path
   * that reports an outcome.
   */
  private ConfigObtainListener callback;
  /**
   * True from the start of obtainConfig until an outcome has been delivered; it blocks overlapping
   * requests and a second delivery.
   */
  private boolean running;
  /**
   * Last DeviceEvent whose csku, deviceId and signature were all non-empty; later calls reuse it
   * once a saved route exists.
   */
  private DeviceEvent cachedConfig;

  @Inject
  public ClientConfigFetcher(@ApplicationContext Context context, CskuStore store, HttpClient httpClient) {
    // getClass() serves as a null check here: a null argument throws NullPointerException before
    // any field is set.
    context.getClass();
    store.getClass();
    httpClient.getClass();
    this.context = context;
    this.store = store;
    this.httpClient = httpClient;
  }

  private final void notifyRouteResult(DeviceEvent config) {
    // Only the first outcome after obtainConfig reaches the listener; once cancel or another path
    // has cleared running, later results are dropped.
    if (!this.running) {
      return;
    }
    // Cleared before the listener runs, so the listener may start a new obtainConfig from inside
    // the callback without hitting the running check.
    this.running = false;
    ConfigObtainListener callback = this.callback;
    if (callback == null) {
      // Throws when the listener passed to obtainConfig was null.
      Intrinsics.throwUninitializedPropertyAccessException("callback");
      callback = null;
    }
    callback.onRouteResult(config);
  }

  private final void notifyObtainFailed(ObtainConfigStatus status) {
    if (!this.running) {
      return;
    }
    this.running = false;
    ConfigObtainListener callback = this.callback;
    if (callback == null) {
      Intrinsics.throwUninitializedPropertyAccessException("callback");
      callback = null;
    }
    callback.onObtainFailed(status);
  }

  @Override
  public final void cancel() {
    // Cancelling while idle throws; otherwise the listener gets CANCEL_OBTAIN_CONFIG, and any
    // result that arrives later is ignored by the notify helpers.
    if (!this.running) {
      throw new IllegalStateException("Not running");
    } else {
      notifyObtainFailed(ObtainConfigStatus.CANCEL_OBTAIN_CONFIG);
    }
  }

  @Override
  public final void obtainConfig(ConnectedInfo connectedInfo, ConfigObtainListener listener) {
    HttpURLConnection conn;
    int responseCode;
    DeviceEvent config;
    CharSequence csku;
    CharSequence deviceId;
    CharSequence signature;
    Optional maybeConn;

    connectedInfo.getClass();

    if (this.running) {
      throw new IllegalStateException("Obtaining CSKU config from the server.");
    }

    this.callback = listener;
    this.running = true;

    RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(this.context);

    // Skips the network only when both a saved route and a cached config exist, so the first call
    // on a new instance always goes to the server.
    if (routeInfo != null && (config = this.cachedConfig) != null) {
      notifyRouteResult(config);
      return;
    }

    ServerRequest request = this.store.readCsku();

    maybeConn = this.httpClient.sendRequest(connectedInfo.network, request);

    // An empty Optional means HttpClient could not build the connection; this is reported as
    // CONFIG_UNAVAILABLE.
    if (maybeConn.isEmpty()) {
      JsonUtils.reportError("HttpURLConnection is empty.");
      notifyObtainFailed(ObtainConfigStatus.CONFIG_UNAVAILABLE);
      return;
    }

    conn = (HttpURLConnection) maybeConn.get();

    try {
      // Reading the status waits for the server's reply, so network errors show up here rather
      // than in sendRequest.
      responseCode = conn.getResponseCode();
    } catch (IOException ex) {
      String msg = String.format("Failed to get server response: %s", new Object[]{Log.getStackTraceString(ex)});
      msg.getClass();
      JsonUtils.reportError(msg);
      notifyObtainFailed(ObtainConfigStatus.CONFIG_UNAVAILABLE);
      return;
    }

    if (responseCode == 200) {
      try {
        InputStream input = conn.getInputStream();
        try {
          ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
          config = (DeviceEvent) DeviceEvent.DEFAULT_INSTANCE.getParserForType().parseFrom(input, extensionRegistry);
          config.getClass();
        } catch (Throwable t) {
          try {
            throw t;
          } catch (Throwable t2) {
            // Closes the stream and rethrows the original failure; an IOException from parsing
            // then lands in the catch below, and any other Throwable leaves the method.
            CloseableKt.closeFinally(input, t);
            throw t2;
          }
        }
        CloseableKt.closeFinally(input, null);
      } catch (IOException ioEx) {
        LogMessage msgLog = (LogMessage) ((LogMessage) logger.atWarning()).withCause(ioEx).withCode(0xBC);
        msgLog.log("Can not get the CSKU data from the server.");
        // empty config
        MessageBuilder mod = DeviceEvent.DEFAULT_INSTANCE.newBuilderForType();
        mod.ensureMutable();
        ((DeviceEvent) mod.instance()).type = "";
        mod.ensureMutable();
        ((DeviceEvent) mod.instance()).csku = "";
        mod.ensureMutable();
        ((DeviceEvent) mod.instance()).deviceId = "";
        mod.ensureMutable();
        ((DeviceEvent) mod.instance()).signature = "";
        GeneratedMessageLite built = mod.build();
        built.getClass();
        config = (DeviceEvent) built;
      }

      csku = config.csku;
      csku.getClass();
      // csku, deviceId and signature must all be non-empty; if any one is empty, control falls
      // through to the signature error below, whichever field it was.
      if (csku.length() != 0) {
        deviceId = config.deviceId;
        deviceId.getClass();
        if (deviceId.length() != 0) {
          signature = config.signature;
          signature.getClass();
          if (signature.length() != 0) {
            // Cached before the header checks, so the config is kept even when the headers are
            // rejected or the SSID differs.
            this.cachedConfig = config;

            // host / ssid from headers
            HttpURLConnection responseConn = (HttpURLConnection) conn;
            String ssid = responseConn.getHeaderField("ota-ssid");
            String host = responseConn.getHeaderField("ota-host");
            if (ssid == null || host == null || !Helpers.bothNonEmpty(ssid, host)) {
              String errMsg = String.format("SSID: %s host: %s are invalid", Arrays.copyOf(new Object[]{ssid, host}, 2));
              errMsg.getClass();
              JsonUtils.reportError(errMsg);
              notifyObtainFailed(ObtainConfigStatus.CONFIG_UNAVAILABLE);
              return;
            }

            String expectedSsid = connectedInfo.ssid;
            RouteInfo newRoute = RouteInfo.createInstance(ssid, host);
            // Saved before the SSID comparison, so the new route is stored whether or not the
            // device is on the matching network.
            newRoute.saveToPreference(this.context);

            // Example: connected to ssid A while the server answers ota-ssid B gives
            // SERVER_REQUEST_SWITCH_ROUTER.
            if (!TextUtils.equals(newRoute.ssid, expectedSsid)) {
              LogMessage mismatchLog = (LogMessage) ((LogMessage) logger.atInfo()).withCode(0xBE);
              mismatchLog.log("SSID not matched, reconnection is required");
              notifyObtainFailed(ObtainConfigStatus.SERVER_REQUEST_SWITCH_ROUTER);
              return;
            }

            LogMessage matchedLog = (LogMessage) ((LogMessage) logger.atInfo()).withCode(0xBD);
            matchedLog.log("SSID matched, keep processing");

            DeviceEvent cfg = this.cachedConfig;
            if (cfg != null) {
              notifyRouteResult(cfg);
            }
            return;
          }
        }
      }

      JsonUtils.reportError("signature is empty!");
      notifyObtainFailed(ObtainConfigStatus.CONFIG_UNAVAILABLE);
      return;
    }

    // 304 ends the request through onFinished instead of a result or a failure; running is cleared
    // directly here, as the helpers would do.
    if (responseCode == 304) {
      this.running = false;
      ConfigObtainListener cb4 = this.callback;
      if (cb4 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("callback");
        cb4 = null;
      }
      cb4.onFinished();
      return;
    }

    // Any other status, including other 2xx codes, is treated as a server rejection.
    notifyObtainFailed(ObtainConfigStatus.SERVER_REJECT_OBTAIN_CONFIG);
  }

  @Override
  public final boolean isRunning() {
    return this.running;
  }
}
