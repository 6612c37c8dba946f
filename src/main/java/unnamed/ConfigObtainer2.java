/*
 * Fetches a protobuf config message from a server over a given network and reports the outcome of
 * each run through one callback. obtainConfig does all its work on the calling thread. It marks
 * the obtainer running and may reuse a cached message when a saved route exists. Otherwise it
 * opens a connection through the injected requester, parses a 200 body, checks its fields and the
 * route headers, saves the route, and ends in onConfigChecked, onObtainFailed or, for 304,
 * onStarted. The running flag guards delivery, and cancel is accepted only while a run is in
 * progress.
 */
package unnamed;

import android.content.Context;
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

public final class ConfigObtainer2 implements ConfigObtainer {
  public static final LoggerFactory logger = LoggerFactory.getLogger("xw");
  private final Context context;
  private final CskuStore cskuStore;
  private final ConnectionFactory2 requester;
  /**
   * Last parsed message whose key, value and signature were all non-empty; a later run returns it
   * directly, without contacting the server, only when a saved route is found.
   */
  private QuadStringMessage cachedConfig;
  /**
   * True from the start of obtainConfig until an outcome is delivered; invokeSuccess and
   * invokeFailure do nothing once it is false, so a run delivers at most one of them.
   */
  private boolean running;
  private ConfigObtainCallback callback;

  @Inject
  public ConfigObtainer2(@ApplicationContext Context context, CskuStore cskuStore, ConnectionFactory2 requester) {
    // getClass serves as a null check, so a null argument fails here with NullPointerException
    // rather than at first use.
    context.getClass();
    cskuStore.getClass();
    requester.getClass();

    this.context = context;
    this.cskuStore = cskuStore;
    this.requester = requester;
  }

  private final void invokeSuccess(QuadStringMessage it) {
    if (!running) {
      return;
    }
    // running is cleared before the callback runs, so the callback may start a new obtainConfig
    // without hitting the "already obtaining" exception.
    running = false;
    ConfigObtainCallback callback = this.callback;
    if (callback == null) {
      StringChecks.throwUninitialized("callback");
      callback = null;
    }
    callback.onConfigChecked(it);
  }

  private final void invokeFailure(ObtainConfigFailure failure) {
    if (!running) {
      return;
    }
    running = false;
    ConfigObtainCallback callback = this.callback;
    if (callback == null) {
      StringChecks.throwUninitialized("callback");
      callback = null;
    }
    callback.onObtainFailed(failure);
  }

  @Override
  public void cancel() {
    // Reports CANCEL_OBTAIN_CONFIG through the failure path, which also clears running.
    if (!running) {
      throw new WifiStateException("Not running");
    }
    invokeFailure(ObtainConfigFailure.CANCEL_OBTAIN_CONFIG);
  }

  @Override
  public void obtainConfig(ConnectedInfo connectedInfo, ConfigObtainCallback callback) {
    connectedInfo.getClass();

    // Overlapping runs are rejected; the callback is stored before running is set so every outcome
    // path can reach it.
    if (running) {
      throw new WifiStateException("Obtaining CSKU config from the server.");
    }
    this.callback = callback;
    running = true;
    // The cache is consulted only when a route is saved; with no saved route the server is asked
    // again even if cachedConfig is set.
    if (RouteInfo.loadSavedRouteInfo(context) != null) {
      QuadStringMessage cached = cachedConfig;
      if (cached != null) {
        invokeSuccess(cached);
        return;
      }
    }

    // The request carries the stored CSKU info; an empty Optional means the requester could not
    // build or send the connection.
    Optional<HttpURLConnection> connection = requester.openServiceConnection(connectedInfo.network, cskuStore.readCskuInfo());
    if (connection.isEmpty()) {
      DiagnosticLog.warn("HttpURLConnection is empty.");
      invokeFailure(ObtainConfigFailure.CONFIG_UNAVAILABLE);
      return;
    }

    int responseCode;
    HttpURLConnection connectionValue = connection.get();
    try {
      // An IOException while reading the status counts as CONFIG_UNAVAILABLE, like a missing
      // connection.
      responseCode = connectionValue.getResponseCode();
    } catch (IOException ioException) {
      String exceptionStr = Log.getStackTraceString(ioException);
      String str = String.format("Failed to get server response: %s", Arrays.copyOf(new Object[]{exceptionStr}, 1));
      str.getClass();
      DiagnosticLog.warn(str);
      invokeFailure(ObtainConfigFailure.CONFIG_UNAVAILABLE);
      return;
    }

    // Three outcomes by status: 200 carries a new config, 304 ends the run with onStarted, and any
    // other code fails with SERVER_REJECT_OBTAIN_CONFIG.
    if (responseCode == 200) {
      QuadStringMessage value;
      try {
        InputStream stream = connectionValue.getInputStream();
        try {
          // The whole body is parsed as one QuadStringMessage with the protobuf-lite schema;
          // parse, missing-field and wrapped I/O errors all surface as
          // InvalidProtocolBufferException.
          ExtensionRegistryLite extensionRegistryLite = ExtensionRegistryLite.getEmptyRegistry();
          GeneratedMessageLite defaultInstance = QuadStringMessage.DEFAULT_INSTANCE;
          CodedInputStream input = CodedInputStream.newInstance(stream);
          GeneratedMessageLite instance = defaultInstance.newMutableInstance();
          try {
            Schema schema = Protobuf.INSTANCE.schemaFor(instance);
            schema.mergeFrom(instance, CodedInputStreamReader.forCodedInput(input), extensionRegistryLite);
            schema.makeImmutable(instance);
          } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            throw invalidProtocolBufferException.wasThrownFromInputStream
                    ? new InvalidProtocolBufferException(invalidProtocolBufferException)
                    : invalidProtocolBufferException;
          } catch (UninitializedMessageException uninitializedMessageException) {
            throw uninitializedMessageException.asInvalidProtocolBufferException();
          } catch (IOException iOException) {
            if (iOException.getCause() instanceof InvalidProtocolBufferException) {
              throw (InvalidProtocolBufferException) iOException.getCause();
            }
            throw new InvalidProtocolBufferException(iOException);
          } catch (RuntimeException runtimeException) {
            if (runtimeException.getCause() instanceof InvalidProtocolBufferException) {
              throw (InvalidProtocolBufferException) runtimeException.getCause();
            }
            throw runtimeException;
          }
          GeneratedMessageLite.checkMessageInitialized(instance);
          value = (QuadStringMessage) instance;
        } catch (Throwable e) {
          try {
            throw e;
          } catch (Throwable th) {
            CloseableKt.closeFinally(stream, e);
            throw th;
          }
        }
        CloseableKt.closeFinally(stream, null);
      } catch (IOException iOException) {
        logger.warning().withCause(iOException).withId(185).message("Can not get the CSKU data from the server.");

        GeneratedMessageLite.Builder builder = QuadStringMessage.DEFAULT_INSTANCE.createBuilder();
        // Each field write first makes the builder's instance mutable so the shared default
        // instance is never modified.
        if (!builder.instance.isMutable()) {
          builder.copyOnWriteInternal();
        }
        ((QuadStringMessage) builder.instance).name = "";
        if (!builder.instance.isMutable()) {
          builder.copyOnWriteInternal();
        }
        ((QuadStringMessage) builder.instance).key = "";
        if (!builder.instance.isMutable()) {
          builder.copyOnWriteInternal();
        }
        ((QuadStringMessage) builder.instance).value = "";
        if (!builder.instance.isMutable()) {
          builder.copyOnWriteInternal();
        }
        ((QuadStringMessage) builder.instance).signature = "";
        GeneratedMessageLite generatedMessageLite = builder.build();
        generatedMessageLite.getClass();
        value = (QuadStringMessage) generatedMessageLite;
      }

      // key, value and signature must all be non-empty; if any one is empty, control falls through
      // to the "signature is empty!" warning whichever field it was.
      String key = value.key;
      key.getClass();
      if (key.length() != 0) {
        String newValue = value.value;
        newValue.getClass();
        if (newValue.length() != 0) {
          String newSignature = value.signature;
          newSignature.getClass();
          if (newSignature.length() != 0) {
            // Cached before the header checks, so a later run with a saved route can return this
            // message even if the current run fails below.
            cachedConfig = value;
            // The server names the route in the ota-ssid and ota-host response headers; both must
            // be present and non-empty or the run fails with CONFIG_UNAVAILABLE.
            String ssid = connectionValue.getHeaderField("ota-ssid");
            String host = connectionValue.getHeaderField("ota-host");
            if (ssid == null || host == null || !Helpers.bothNonEmpty(ssid, host)) {
              String format = String.format("SSID: %s host: %s are invalid", Arrays.copyOf(new Object[]{ssid, host}, 2));
              format.getClass();
              DiagnosticLog.warn(format);
              invokeFailure(ObtainConfigFailure.CONFIG_UNAVAILABLE);
              return;
            }

            String connectedSsid = connectedInfo.ssid;
            // The route is saved before the SSIDs are compared, so after a mismatch the next run
            // finds a saved route.
            RouteInfo info = RouteInfo.createInstance(ssid, host);
            info.saveToPreference(context);

            String docSsid = info.ssid;
            // TextUtils.equals treats two nulls as equal; a server SSID that differs from the
            // connected one fails the run with SERVER_REQUEST_SWITCH_ROUTER.
            if (!TextUtils.equals(docSsid, connectedSsid)) {
              logger.debug()
                      .withId(187)
                      .message("SSID not matched, reconnection is required");
              invokeFailure(ObtainConfigFailure.SERVER_REQUEST_SWITCH_ROUTER);
              return;
            }

            logger.debug()
                    .withId(186)
                    .message("SSID matched, keep processing");
            QuadStringMessage config = cachedConfig;
            if (config != null) {
              invokeSuccess(config);
              return;
            }
            return;
          }
        }
      }

      DiagnosticLog.warn("signature is empty!");
      invokeFailure(ObtainConfigFailure.CONFIG_UNAVAILABLE);
      return;
    }

    if (responseCode != 304) {
      invokeFailure(ObtainConfigFailure.SERVER_REJECT_OBTAIN_CONFIG);
      return;
    }
    // The 304 path clears running itself and calls onStarted, bypassing invokeSuccess and
    // invokeFailure.
    running = false;

    ConfigObtainCallback callback = this.callback;
    if (callback == null) {
      StringChecks.throwUninitialized("callback");
      callback = null;
    }
    callback.onStarted();
  }

  @Override
  public boolean isRunning() {
    return running;
  }
}
