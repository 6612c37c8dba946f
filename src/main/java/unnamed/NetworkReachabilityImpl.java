/*
 * Checks network reachability by opening a plain TCP connection. The host check connects to the
 * saved route's host on the configured port; the router check connects to the address found for
 * the saved SSID on port 80. Both load the saved RouteInfo afresh on each call and report false
 * when none is stored.
 */
package unnamed;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteManager;

import java.time.Duration;
import java.util.Optional;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetworkReachabilityImpl implements NetworkReachability {
  /**
   * Passed to Socket.connect as 4000 ms.
   */
  static final Duration connectTimeout = Duration.ofSeconds(4);

  private final Context appContext;
  private final FactoryOtaConfiguration deviceConfig;

  private static final LoggerFactory logger = LoggerFactory.getLogger("ahf");

  public NetworkReachabilityImpl(Context context) {
    requireNonNull(context);

    this.appContext = context.getApplicationContext();
    this.deviceConfig = FactoryOtaConfiguration.getInstance(context);
  }

  /**
   * Try-with-resources closes the socket as soon as the connect returns. Any IOException,
   * including an unresolved host, a refused connection or the timeout, yields false.
   */
  private static boolean canConnect(String host, int port, Duration timeout) {
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(host, port), (int) timeout.toMillis());
      return true;
    } catch (IOException e) {
      LogUtil.logException("Fail to create socket", (char) 528, logger.atError(), e);
      return false;
    }
  }

  /** Checks whether the target host responds */
  @Override
  public boolean isHostReachable() {
    RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(appContext);
    if (routeInfo == null) {
      logger.atInfo().withCode(525).log("Host is reachable: No check because RouteInfo is null.");
      return false;
    }
    var host = routeInfo.host;
    boolean reachable = canConnect(host, deviceConfig.port, connectTimeout);
    logger.atInfo().withCode(524).logObjectBool("host: %s, reachable: %b", host, reachable);
    return reachable;
  }

  /** Checks whether the router responds */
  @Override
  public boolean isRouterReachable() {
    RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(appContext);
    if (routeInfo == null) {
      logger.atInfo().withCode(527).log("Router is reachable: No check because RouteInfo is null.");
      return false;
    }
    String route = routeInfo.ssid;
    var routeManager = new RouteManager(appContext);
    Optional<String> address = routeManager.getRouteAddress(route);

    // Because && short-circuits, no connection is attempted when RouteManager finds no address for
    // the SSID.
    boolean reachable = address.isPresent() && canConnect(address.get(), 80, connectTimeout);

    logger
        .atInfo()
        .withCode(526)
        .logThree("route: %s ( %s ), reachable: %b", route, address.orElse(""), reachable);
    return reachable;
  }
}
