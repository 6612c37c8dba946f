/*
 * Turns Wi-Fi on, adds a network for the saved route's SSID or the configured one, and waits
 * through ConnectivityManager until a Wi-Fi network is available. It then hands that Network and
 * SSID to a WifiConnectListener. The class is both the WifiManager.ActionListener for the connect
 * call and the NetworkCallback for the network request that follows. Control therefore goes from
 * connect to onSuccess or onFailure, then to onAvailable, onLost or onUnavailable. All of these
 * share the connecting flag, so only the first outcome reaches the listener. notifyFailure also
 * turns off verbose logging and clears the country-code override.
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

import java.util.Locale;

import javax.inject.Inject;

/** Implementation of {@link WifiConnector}. */
public class WifiConnectorImpl extends ConnectivityManager.NetworkCallback
    implements WifiManager.ActionListener, WifiConnector {
  private final Context context;
  public final WifiAdapter wifiController;
  final WifiConfigGenerator networkHelper;
  private ConnectivityManager connectivityManager;
  private WifiConnectListener listener;
  private boolean connecting;
  /**
   * -1 means no network has been added; removeNetwork skips removal on -1 and resets the field to
   * it after removing.
   */
  public int networkId = -1;
  public WifiConfiguration configuration;
  /**
   * Read by connect after the first retry loop; 3 is WifiManager.WIFI_STATE_ENABLED.
   */
  public int wifiState;
  private static final LoggerFactory LOGGER = LoggerFactory.forName("abx");
  private static final Duration RETRY_INTERVAL = Duration.ofSeconds(1);
  private static final Duration RETRY_DELAY = Duration.ofMinutes(1);
  private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(30);
  private static final Duration CHECK_INTERVAL = Duration.ofMillis(500);
  private static final Duration INITIAL_DELAY = Duration.ofMinutes(1);

  @Inject
  public WifiConnectorImpl(Context context, WifiAdapter wifiController) {
    this.context = context;
    this.wifiController = wifiController;
    this.networkHelper = new WifiConfigGenerator(context, wifiController);
  }

  @Override
  public boolean isConnecting() {
    return connecting;
  }

  @Override
  public void cancel() {
    if (!connecting) {
      throw new IllegalStateException("WiFi isn't connecting");
    }
    ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(122)).log("Cancel connection");
    // cancel may run before onSuccess has created the manager, or after a callback has already
    // unregistered, so both a null manager and an unregistered callback are tolerated.
    if (connectivityManager != null) {
      try {
        connectivityManager.unregisterNetworkCallback(this);
      } catch (IllegalArgumentException e) {
        // Callback was not registered.
      }
    }
    // The added network is removed before the listener hears CANCEL_WIFI_CONNECT.
    removeNetwork();
    notifyFailure(WifiConnectError.CANCEL_WIFI_CONNECT);
  }

  @Override
  public void connect(WifiConnectListener listener) {
    if (connecting) {
      throw new IllegalStateException("WiFi Connecting");
    }
    connecting = true;
    this.listener = listener;
    WifiAdapter wifiController = this.wifiController;
    wifiController.setVerboseLogging(true);
    boolean enabled = wifiController.setWifiEnabled();
    if (!enabled) {
      ((LogMessage) ((LogMessage) LOGGER.atWarning()).withSiteId(125)).log("Couldn't enable WiFi.");
      notifyFailure(WifiConnectError.WIFI_CAN_NOT_TURN_ON);
    } else {
      // Runs the controller task through RetryUtils with the one-minute and 500 ms durations;
      // wifiState is checked only after that returns.
      RetryUtils.runWithRetry(new ControllerTask(this, 18), INITIAL_DELAY, CHECK_INTERVAL, true);
      if (this.wifiState != 3) {
        ((LogMessage) ((LogMessage) LOGGER.atWarning()).withSiteId(124)).log("WiFi state is not enabled.");
        notifyFailure(WifiConnectError.WIFI_CAN_NOT_TURN_ON);
      } else {
        WifiCountryCodeUtil.setOverrideCountryCode(wifiController);
        WifiConfigGenerator generator = this.networkHelper;
        Context context = this.context;
        String str = FactoryOtaWifiConfig.getInstance(context).ssid;
        RouteInfo savedRouteInfo = RouteInfo.loadSavedRouteInfo(context);
        LogMessage c = (LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(127);
        c.log("Load RouteInfo from preference: %s", savedRouteInfo);
        // A saved route's SSID wins over the configured one, so after the server asks for a router
        // switch the next connect joins that SSID. The password always comes from the
        // configuration.
        String str2 = savedRouteInfo != null ? savedRouteInfo.ssid : str;
        String str3 = FactoryOtaWifiConfig.getInstance(context).password;
        Duration timeout = getWifiTimeout();
        this.configuration = generator.generateWifiConfig(str2, str3, timeout);
        RetryUtils.runWithRetry(new ControllerTask(this, 17), RETRY_DELAY, RETRY_INTERVAL, true);
        // A networkId still at -1 after the second task means the network was not added. The saved
        // route is then cleared, so the next attempt falls back to the configured SSID.
        int i = this.networkId;
        if (i == -1) {
          RouteInfo.clearSavedRouteInfo(this.context);
          ((LogMessage) ((LogMessage) LOGGER.atWarning()).withSiteId(123)).log("WifiManager::addNetwork return -1.");
          notifyFailure(WifiConnectError.WIFI_CAN_NOT_TURN_ON);
        } else {
          wifiController.enableNetwork(i);
          // The outcome arrives later in onSuccess or onFailure, so connect returns with
          // connecting still set.
          wifiController.connect(this.configuration, this);
          ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(126)).log("start connecting Wifi Net ID=: %d", networkId);
        }
      }
    }
  }

  @Override
  public void onSuccess() {
    // A Wi-Fi network is requested only after WifiManager accepts the connect. If none appears
    // within getWifiTimeout, the request ends in onUnavailable.
    connectivityManager = context.getSystemService(ConnectivityManager.class);
    NetworkRequest networkRequest =
        new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
    connectivityManager.requestNetwork(
        networkRequest, this, (int) getWifiTimeout().toMillis());
  }

  @Override
  public void onFailure(int reason) {
    logError(
        String.format(Locale.ENGLISH, "WiFi connection on failure. reason: %d", reason));
    notifyFailure(WifiConnectError.WIFI_CONNECTION_UNAVAILABLE);
  }

  @Override
  public void removeNetwork() {
    if (networkId != -1) {
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(131)).log("removeNetwork:%d", networkId);
      wifiController.removeNetwork(networkId);
      networkId = -1;
    }
  }

  @Override
  public void onAvailable(Network network) {
    // Each terminal callback unregisters first, so no further callbacks arrive for this request.
    connectivityManager.unregisterNetworkCallback(this);
    ConnectedInfo wifiConnectResult = new ConnectedInfo(network, configuration.SSID);
    ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(130)).log("WiFi connection on available.");
    // If cancel or a failure already cleared connecting, the network is ignored and the listener
    // is not called again.
    if (connecting) {
      connecting = false;
      listener.onWifiConnected(wifiConnectResult);
      wifiController.setVerboseLogging(false);
    }
  }

  @Override
  public void onLost(Network network) {
    connectivityManager.unregisterNetworkCallback(this);
    logError("WiFi connection on lost.");
    notifyFailure(WifiConnectError.WIFI_CONNECTION_UNAVAILABLE);
  }

  @Override
  public void onUnavailable() {
    connectivityManager.unregisterNetworkCallback(this);
    logError("WiFi connection on unavailable.");
    notifyFailure(WifiConnectError.WIFI_CONNECTION_UNAVAILABLE);
  }

  private void notifyFailure(WifiConnectError error) {
    if (connecting) {
      connecting = false;
      listener.onWifiFailed(error);
      WifiAdapter wifiController = this.wifiController;
      wifiController.setVerboseLogging(false);
      WifiCountryCodeUtil.clearOverrideCountryCode(wifiController);
    }
  }

  private static void logError(String error) {
    ((LogMessage) ((LogMessage) LOGGER.atError()).withSiteId(129)).log("%s", error);
    ClientLogManager.logDefaultEvent(Optional.of(error));
  }

  /**
   * The timeout comes from FactoryOtaConfiguration's Optional field ipAddress, and is 30 seconds
   * when that field is empty. It is passed both to generateWifiConfig and to the network request.
   */
  private final Duration getWifiTimeout() {
    Optional<Duration> optionalTimeout =
        FactoryOtaConfiguration.getInstance(context).ipAddress;
    Duration timeout = optionalTimeout.orElse(DEFAULT_TIMEOUT);
    ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(128)).log("wifiTimeoutDuration:%d", timeout.toSeconds());
    return timeout;
  }
}
