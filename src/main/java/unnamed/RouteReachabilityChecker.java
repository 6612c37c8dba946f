/*
 * Checks reachability by opening a TCP connection with a 4 s timeout. The host check uses the
 * saved RouteInfo host and the default port from OtaSettings. The router check uses the address
 * resolved for the saved SSID on port 80. When no route info is saved, both checks return false
 * without connecting.
 */
package unnamed;

import android.content.Context;

import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteManager;

import java.time.Duration;
import java.util.Optional;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class RouteReachabilityChecker implements Reachability {

    private final Context context;
    private final OtaSettings config;

    private static final LoggerFactory log = LoggerFactory.getLogger("aba");

    /** The duration to wait for host or router to become reachable. */
    static final Duration timeout = Duration.ofSeconds(4);

    public RouteReachabilityChecker(Context context) {
        this.context = context.getApplicationContext();
        this.config = OtaSettings.getInstance(context);
    }

    /**
     * The socket is closed by try-with-resources in every case. Any IOException, including a
     * connect timeout, is logged and reported as false. The timeout is passed as whole
     * milliseconds, 4000 for the default.
     */
    private static boolean isReachable(String ipAddress, int port, Duration timeout) {
        boolean reachable;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ipAddress, port), (int) timeout.toMillis());
            reachable = true;
        } catch (IOException e) {
            Helpers.logError(
                    "Fail to create socket",
                    '\u01a5',
                    log.atWarning(),
                    e);
            reachable = false;
        }
        return reachable;
    }

    @Override
    public final boolean isHostReachable() {
        RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(this.context);
        // With no saved route the host counts as unreachable rather than unknown.
        if (routeInfo == null) {
            log.atInfo().withLine(418).log("Host is reachable: No check because RouteInfo is null.");
            return false;
        }
        boolean reachable = isReachable(routeInfo.host, config.defaultPort, timeout);
        log.atInfo().withLine(417).log("host: %s, reachable: %b", routeInfo.host, reachable);
        return reachable;
    }

    @Override
    public final boolean isRouterReachable() {
        final Context context = this.context;
        RouteInfo routeInfo = RouteInfo.loadSavedRouteInfo(context);
        if (routeInfo == null) {
            log.atInfo().withLine(420).log(
                    "Router is reachable: No check because RouteInfo is null.");
            return false;
        }
        // If no address is found for the SSID, the check returns false without connecting and logs
        // an empty address.
        Optional<String> routerIpAddress = new RouteManager(context).getRouteAddress(routeInfo.ssid);
        boolean reachable = routerIpAddress.isPresent()
                && isReachable(routerIpAddress.get(), 80 /* port */, timeout);
        log.atInfo().withLine(419).log("route: %s ( %s ), reachable: %b",
                routeInfo.ssid, routerIpAddress.orElse(""), reachable);
        return reachable;
    }
}
