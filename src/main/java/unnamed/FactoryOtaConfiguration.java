/*
 * Process-wide holder of mutable OTA session state: update type, package and payload locations,
 * download and verification flags, Wi-Fi and server settings, status codes, port and elapsed time.
 * getInstance creates the instance on its first call and returns it afterwards, and every field is
 * public, so other code reads and writes it directly. getRouterList turns an unset router list
 * into an empty one.
 */
package unnamed;

import android.content.Context;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.Optional;

public class FactoryOtaConfiguration {
    public static final Logger LOGGER = Logger.create("agf");

    public static final Duration RETRY_INTERVAL = Duration.ofSeconds(10);

    /**
     * Three minutes is 18 of the 10-second RETRY_INTERVAL steps.
     */
    public static final Duration MAX_WAIT_DURATION = Duration.ofMinutes(3);

    public static final UpdateType DEFAULT_UPDATE_TYPE = UpdateType.OTA;

    private static FactoryOtaConfiguration INSTANCE = null;

    public final Context context;

    public boolean isWakeLockHeld = false;

    public boolean isRebooting = false;

    public boolean isFactoryReset = false;

    public UpdateType updateType = DEFAULT_UPDATE_TYPE;

    public Optional otaPackageUri;

    public Optional otaPayloadUri;

    public Optional otaMetadata;

    public boolean isDownloadPaused = false;

    public boolean isVerified = false;

    public ImmutableList routerList = null;

    public Optional ssid;
    public Optional password;
    public Optional ipAddress;
    public boolean isWifiEnabled = false;

    public boolean isCharging = false;

    public int lastErrorCode = -1;

    public int lastStatusCode = -1;

    public int port = 55555;

    public int sessionId = 0;

    public Optional serverUrl;

    public Optional proxyUrl;

    public boolean isDebugMode = false;

    public Duration elapsedTime = Duration.ZERO;

    /**
     * Every Optional starts empty so readers can test presence instead of checking for null; only
     * the application context is kept, not the caller's context.
     */
    private FactoryOtaConfiguration(Context context) {
        this.otaPackageUri = Optional.empty();
        this.otaPayloadUri = Optional.empty();
        this.otaMetadata = Optional.empty();
        this.ssid = Optional.empty();
        this.password = Optional.empty();
        this.ipAddress = Optional.empty();
        this.serverUrl = Optional.empty();
        this.proxyUrl = Optional.empty();
        this.context = context.getApplicationContext();
    }

    public static FactoryOtaConfiguration getInstance(Context context) {
        // The context passed to the first call fixes the stored context; later arguments are
        // ignored.
        FactoryOtaConfiguration instance = INSTANCE;
        if (instance == null) {
            instance = new FactoryOtaConfiguration(context);
            INSTANCE = instance;
        }
        return instance;
    }

    /**
     * Returns an empty list, never null, while no router list has been set.
     */
    public final ImmutableList getRouterList() {
        ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSiteId(422)).log("Get router list=%s", this.routerList);
        // Read once into a local so the null check and the return see the same reference.
        ImmutableList routerList = this.routerList;
        if (routerList == null) {
            return ImmutableList.of();
        }
        return routerList;
    }
}
