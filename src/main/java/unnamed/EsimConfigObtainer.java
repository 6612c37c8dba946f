/*
 * Fetches an eSIM activation code from the provisioning server over a given network and hands the
 * parsed response, or a failure status, to one listener. obtainConfig does the whole exchange
 * synchronously on the calling thread. It requests through EsimServerClient, checks the status and
 * route headers, saves the route to preferences, parses the protobuf body, then notifies. The
 * running flag is shared by every path. A terminal callback fires only if it can flip running from
 * true to false, so a run delivers at most one callback and none after cancel.
 */
package unnamed;

import android.content.Context;
import com.google.protobuf.ExtensionRegistryLite;
import android.net.Network;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.factoryota.route.RouteInfo;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public final class EsimConfigObtainer implements ConfigObtainer {
    public static final LoggerFactory LOGGER = LoggerFactory.getLogger("ael");
    private final EsimServerClient client;
    private final Context context;
    /**
     * Set at the start of each run and cleared by cancel. It is read only after a callback path
     * has won the running flag.
     */
    private ConfigObtainListener listener;
    private final AtomicBoolean running;

    /**
     * Delivers a failure only while the run is still active. Losing the compareAndSet means the
     * run already finished or was cancelled, so the status is dropped.
     */
    private final void notifyFailure(ObtainConfigStatus obtainConfigState) {
        if (this.running.compareAndSet(true, false)) {
            ConfigObtainListener configListener = this.listener;
            if (configListener != null) {
                configListener.onObtainFailed(obtainConfigState);
            }
        }
    }

    @Inject
    public EsimConfigObtainer(@ApplicationContext Context context2, EsimServerClient esimServerClient) {
        this.context = context2;
        this.client = esimServerClient;
        this.running = new AtomicBoolean(false);
    }

    @Override
    public final void cancel() {
        // cancel does not interrupt a request in flight. It only clears the flag and the listener,
        // so whatever result arrives later is discarded.
        if (this.running.get()) {
            ((LogBuilder) LOGGER.atInfo().withId(300)).log("Cancelling obtainConfig");
            this.running.set(false);
            this.listener = null;
        }
    }

    @Override
    public final boolean isRunning() {
        return this.running.get();
    }

    @Override
    public final void obtainConfig(ConnectedInfo connectionInfo, ConfigObtainListener configListener) {
        // Rejects a concurrent second call. Only the caller that flips running from false to true
        // proceeds, and the earlier listener is kept.
        if (!this.running.compareAndSet(false, true)) {
            ((LogBuilder) LOGGER.atWarning().withId(302)).log("Already obtaining config");
            return;
        }
        this.listener = configListener;
        String ssid = connectionInfo.ssid;
        ((LogBuilder) LOGGER.atInfo().withId(301)).log("Start obtaining eSIM activation code for SSID: %s", ssid);
        Network network = connectionInfo.network;
        HttpURLConnection connection = null;
        try {
            connection = this.client.requestActivationCode(network);
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                String ssidHeader = connection.getHeaderField("ota-ssid");
                String hostHeader = connection.getHeaderField("ota-host");
                // Both route headers are required. If either is missing or empty, the run ends
                // with CONFIG_UNAVAILABLE before anything is saved.
                if (!Helpers.bothNonEmpty(ssidHeader, hostHeader)) {
                    RequestHeaders.logMessage("Invalid RouteInfo received: SSID: " + ssidHeader + ", Host: " + hostHeader);
                    notifyFailure(ObtainConfigStatus.CONFIG_UNAVAILABLE);
                    return;
                }
                RouteInfo routeInfo = RouteInfo.createInstance(ssidHeader, hostHeader);
                // The route is persisted before the body is parsed, so it stays saved even when
                // parsing later fails. EsimHttpClient.reportResult reads it back.
                routeInfo.saveToPreference(this.context);
                ((LogBuilder) LOGGER.atInfo().withId(303)).log("Saved RouteInfo: %s", routeInfo);
                // Exact text comparison. A mismatch is only logged and the run continues.
                if (!TextUtils.equals(routeInfo.ssid, ssid)) {
                    ((LogBuilder) LOGGER.atWarning().withId(306)).log("SSID mismatch. Current: %s, Server expected: %s", ssid, routeInfo.ssid);
                } else {
                    ((LogBuilder) LOGGER.atInfo().withId(304)).log("SSID matched: %s", ssid);
                }
                ProvisionDataResponse response;
                try {
                    InputStream inputStream = connection.getInputStream();
                    ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
                    response = (ProvisionDataResponse) ProvisionDataResponse.DEFAULT_INSTANCE.getParserForType().parseFrom(inputStream, registry);
                    LogBuilder logBuilder = (LogBuilder) LOGGER.atInfo().withId(305);
                    ProvisionData activationCode = response.provisionData;
                    // Logging falls back to the default ProvisionData instance when the field is
                    // absent.
                    logBuilder.log("Parsed GetEsimActivationCodeResponse: %s", activationCode == null ? ProvisionData.DEFAULT_INSTANCE : activationCode);
                } catch (IOException e) {
                    RequestHeaders.logMessage("Failed to parse GetEsimActivationCodeResponse: " + Log.getStackTraceString(e));
                    notifyFailure(ObtainConfigStatus.CONFIG_UNAVAILABLE);
                    return;
                }
                // Success uses the same compare-and-set as notifyFailure, so a cancel that lands
                // during parsing suppresses onEvent.
                if (this.running.compareAndSet(true, false)) {
                    ConfigObtainListener currentListener = this.listener;
                    if (currentListener != null) {
                        currentListener.onEvent(response);
                    }
                }
                return;
            }
            // Any status other than 200, including other 2xx codes, is treated as a server
            // rejection.
            RequestHeaders.logMessage(Helpers.appendInt(responseCode, "Failed to get eSIM activation code, response code: "));
            notifyFailure(ObtainConfigStatus.SERVER_REJECT_OBTAIN_CONFIG);
        } catch (IOException e) {
            // Errors while connecting or reading the status map to CONFIG_UNAVAILABLE, not to the
            // rejection status used for non-200 responses.
            RequestHeaders.logMessage("Failed to create connection for eSIM activation code: " + Log.getStackTraceString(e));
            notifyFailure(ObtainConfigStatus.CONFIG_UNAVAILABLE);
        } finally {
            if (connection != null) {
                // Runs on every exit, including the early returns above, so the connection is
                // released whatever the outcome.
                connection.disconnect();
            }
        }
    }
}
