/*
 * Runs one Wi-Fi connection attempt and reports its outcome once to a PayloadStateListener.
 * connect turns on Wi-Fi and waits on retried tasks. It sets a country-code override, builds a
 * configuration from a saved route or the configured SSID, and waits for a network ID. Then it
 * enables the network and calls WifiManager.connect with this as listener. onSuccess follows with
 * a timed Wi-Fi NetworkRequest, whose callbacks end the attempt. Each outcome goes through
 * completeConnection. The connecting flag rejects a second connect and lets only the first
 * completion notify and undo verbose logging and the country override.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.util.Optional;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class WifiConnector2 extends ConnectivityManager.NetworkCallback implements WifiManager.ActionListener, WifiConnection {
    public static final LoggerFactory LOGGER = LoggerFactory.create("aiv");

    // Polling intervals and timeouts
    private static final Duration netIdPollInterval = Duration.ofSeconds(1);
    /**
     * Limits for the network-ID wait: one minute overall, at one-second intervals.
     */
    private static final Duration netIdTimeout = Duration.ofMinutes(1);
    /**
     * Used by getWifiTimeout when the configuration supplies no value.
     */
    private static final Duration defaultWifiTimeout = Duration.ofSeconds(30);
    private static final Duration enablePollInterval = Duration.ofMillis(500);
    /**
     * The enabled-state wait lasts up to one minute, at 500 ms intervals.
     */
    private static final Duration enableTimeout = Duration.ofMinutes(1);

    public static WifiConnector2 instance;
    /**
     * This class only reads wifiState after the enable retry and never assigns it, so it must be
     * set before that retry returns.
     */
    public int wifiState;
    /**
     * -1 means no network is added. This class only resets it to -1, and connect treats -1 after
     * the retry as failure.
     */
    public int networkId = -1;
    final WifiConfigGenerator networkSelector;
    public final WifiAdapter wifiAdapter;
    public WifiConfiguration wifiConfiguration;
    /**
     * Holds the application context weakly, and every use goes through get().
     */
    private final WeakReference contextRef;
    private ConnectivityManager connectivityManager;
    private PayloadStateListener connectListener;
    /**
     * True from connect until the first completeConnection call.
     */
    private boolean connecting;

    /**
     * Reads an Optional Duration from the configuration's ipAddress field and falls back to 30 s.
     * The same value feeds generateWifiConfig and the requestNetwork timeout, for example 30 s
     * becoming 30000 ms.
     */
    private final Duration getWifiTimeout() {
        Duration duration = (Duration) FactoryOtaConfiguration.getInstance((Context) this.contextRef.get()).ipAddress.orElse(defaultWifiTimeout);
        ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(665)).log("[getWifiTimeout]wifiTimeoutDuration:%d", duration.toSeconds());
        return duration;
    }

    /**
     * Writes the message to the log and passes it to ClientLogManager as an event.
     */
    private static void reportFailure(String error) {
        ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(666)).log("%s", error);
        ClientLogManager.logDefaultEvent(Optional.of(error));
    }

    public WifiConnector2(Context context, WifiAdapter adapter) {
        // Keeps the application context rather than the caller's, and gives the same one to the
        // WifiConfigGenerator.
        this.contextRef = new WeakReference(context.getApplicationContext());
        this.wifiAdapter = adapter;
        this.networkSelector = new WifiConfigGenerator(context.getApplicationContext(), this.wifiAdapter);
    }

    // Shared cleanup and completion logic
    private final void completeConnection(OtaStatus2 status, Optional data) {
        // The flag is cleared before the listener runs, so a second callback in the same attempt
        // does nothing.
        if (connecting) {
            connecting = false;
            connectListener.onPayloadState(status, data);
            wifiAdapter.setVerboseLogging(false);
            WifiCountryCodeUtil.clearOverrideCountryCode(wifiAdapter);
        }
    }

    @Override
    public final void cancelConnect() {
        ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(653)).log("cancelConnect");
        // connectivityManager stays null until onSuccess. If no request is registered,
        // unregisterNetworkCallback throws IllegalArgumentException, which is ignored here.
        if (connecting && connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(this);
            } catch (IllegalArgumentException e) {
                // No network request is pending for this attempt.
            }
        }
        // Runs even with no attempt active, removing any network left from an earlier one.
        removeNetwork();
        completeConnection(OtaStatus2.CANCEL_PROCESS_BY_USER, Optional.empty());
    }

    @Override
    public final void connect(PayloadStateListener listener) {
        ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(654)).log("Start enabling WiFi connection");
        // Each attempt must finish through completeConnection before another can start.
        if (connecting) {
            throw new IllegalStateException("WiFi Connecting");
        }

        ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(655)).log("Set WiFi Verbose Logging Enabled: true");
        wifiAdapter.setVerboseLogging(true);
        connecting = true;
        connectListener = listener;

        ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(656)).log("Set WiFi Enabled: true");
        // A false return ends the attempt with TURN_ON_WIFI_FAILED, before any waiting.
        if (wifiAdapter.setWifiEnabled()) {
            ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(657)).log("Waiting WiFi enabled state");

            RetryUtils.runWithRetry(new ActionTask(this, 18), enableTimeout, enablePollInterval, true);

            // Any state other than WIFI_STATE_ENABLED after the one-minute wait ends with
            // WIFI_STATE_NOT_ENABLED.
            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                WifiCountryCodeUtil.setOverrideCountryCode(wifiAdapter);
                ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(658)).log("Waiting to get valid WiFi NetID");

                WifiConfigGenerator selector = networkSelector;
                WeakReference contextReference = contextRef;
                String configuredSsid = FactoryOtaWifiConfig.getInstance((Context) contextReference.get()).ssid;
                RouteInfo savedRouteInfo = RouteInfo.loadSavedRouteInfo((Context) contextReference.get());
                ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(664)).log("[wifiValidNetId] load RouteInfo from preference: %s", savedRouteInfo);
                // A saved RouteInfo takes precedence, so its ssid is used when present; otherwise
                // the configured SSID is used.
                String ssid = savedRouteInfo != null ? savedRouteInfo.ssid : configuredSsid;
                // The password always comes from the configured values, even when the SSID came
                // from the saved route.
                String passwd = FactoryOtaWifiConfig.getInstance((Context) contextReference.get()).password;

                wifiConfiguration = selector.generateWifiConfig(ssid, passwd, getWifiTimeout());

                RetryUtils.runWithRetry(new ActionTask(this, 17), netIdTimeout, netIdPollInterval, true);

                if (networkId == -1) {
                    ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(668)).log("[wifiValidNetId] WifiManager::addNetwork return -1 !! schedule retry");
                    // Clearing the saved route makes the next attempt fall back to the configured
                    // SSID.
                    RouteInfo.clearSavedRouteInfo((Context) contextReference.get());
                    completeConnection(OtaStatus2.GET_NETWORK_ID_FAILED, Optional.empty());
                } else {
                    ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(660)).log("Start enabling Wifi network. Net ID=: %d", networkId);
                    wifiAdapter.enableNetwork(networkId);
                    // Passing this as listener makes WifiManager report back through onSuccess or
                    // onFailure.
                    wifiAdapter.connect(wifiConfiguration, this);
                    ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(661)).log("Start connecting Wifi Net ID=: %d", networkId);
                }
            } else {
                completeConnection(OtaStatus2.WIFI_STATE_NOT_ENABLED, Optional.empty());
            }
        } else {
            ((LogBuilder) ((LogBuilder) LOGGER.atError()).withSiteId(659)).log("Couldn't enable WiFi.");
            completeConnection(OtaStatus2.TURN_ON_WIFI_FAILED, Optional.empty());
        }
    }

    @Override
    public final void removeNetwork() {
        // The -1 guard makes repeated calls harmless, and resetting to -1 stops a second removal
        // of the same ID.
        if (networkId != -1) {
            ((LogBuilder) ((LogBuilder) LOGGER.atInfo()).withSiteId(667)).log("removeNetwork:%d", networkId);
            wifiAdapter.removeNetwork(networkId);
            networkId = -1;
        }
    }

    @Override
    public final void onAvailable(Network network) {
        // Unregistering on the first available network stops later onLost or onUnavailable
        // callbacks for this request.
        connectivityManager.unregisterNetworkCallback(this);
        ConnectedInfo data = new ConnectedInfo(network, wifiConfiguration.SSID);
        completeConnection(OtaStatus2.ON_WIFI_CONNECTION_AVAILABLE, Optional.of(data));
    }

    /**
     * Comes from WifiManager.connect, before any NetworkRequest exists, so nothing is
     * unregistered.
     */
    @Override
    public final void onFailure(int reason) {
        reportFailure(String.format(Locale.US, "Wifi connection onFailure: reason %d ", reason));
        completeConnection(OtaStatus2.ON_WIFI_CONNECTION_FAILURE, Optional.empty());
    }

    @Override
    public final void onLost(Network network) {
        connectivityManager.unregisterNetworkCallback(this);
        reportFailure(String.format("Wifi connection onLost %s", network));
        completeConnection(OtaStatus2.ON_WIFI_CONNECTION_LOST, Optional.empty());
    }

    /**
     * WifiManager accepted the connect. The network request carries the Wi-Fi timeout in
     * milliseconds, and if no network matches in time, ConnectivityManager calls onUnavailable.
     */
    @Override
    public final void onSuccess() {
        connectivityManager = ((Context) contextRef.get()).getSystemService(ConnectivityManager.class);
        NetworkRequest request = (new NetworkRequest.Builder()).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        connectivityManager.requestNetwork(request, this, (int) this.getWifiTimeout().toMillis());
    }

    @Override
    public final void onUnavailable() {
        connectivityManager.unregisterNetworkCallback(this);
        reportFailure("Wifi connection onUnavailable");
        completeConnection(OtaStatus2.ON_WIFI_CONNECTION_UNAVAILABLE, Optional.empty());
    }
}
