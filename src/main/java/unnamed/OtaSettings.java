/*
 * Holds the OTA run's flags, URLs, Wi-Fi details, router list and post-action modes in public
 * mutable fields on one process-wide instance. getInstance creates that instance lazily from the
 * first Context it receives. Other classes read and write the fields directly;
 * AppPostActionProvider, for example, reads the two post-action integers from here.
 */
package unnamed;

import android.content.Context;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.Optional;

/**
 * A singleton which contains current OTA settings.
 */
public class OtaSettings {

    public static final LoggerFactory logger = LoggerFactory.forName("aaa");

    public final Context appContext;

    static public final Duration shortTimeout = Duration.ofSeconds(10);
    static public final Duration longTimeout = Duration.ofMinutes(3);
    static public final OtaVariant defaultUpdateType = OtaVariant.OTA;

    public boolean otaStarted = false;
    public boolean otaFinished = false;
    public boolean otaFailed = false;
    public OtaVariant updateType = defaultUpdateType;
    public Optional firstPayloadUrl = Optional.empty();
    public Optional secondPayloadUrl = Optional.empty();
    public Optional reportUrl = Optional.empty();

    public boolean zombieEnabled = false;
    public boolean nfcEnabled = false;

    public ImmutableList routerList = null;
    public Optional wifiSsid = Optional.empty();
    public Optional wifiPassword = Optional.empty();
    public Optional wifiIp = Optional.empty();
    public boolean wifiEnabled = false;

    public boolean bootComplete = false;

    // Post action when OTA achieve success.
    public int successPostAction = -1;
    // Post action when OTA failed.
    public int failurePostAction = -1;
    public int defaultPort = 0xd903;
    public int retryCount = 0;

    public Optional lastPostAction = Optional.empty();
    public Optional pendingAction = Optional.empty();

    private static OtaSettings instance = null;

    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not held
     * by the singleton.
     */
    private OtaSettings(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Calls after the first one ignore their context argument and return the instance built on the
     * first call.
     */
    public static OtaSettings getInstance(Context context) {
        if (instance == null) {
            instance = new OtaSettings(context);
        }
        return instance;
    }

    /**
     * Never returns null, because a null field yields an empty ImmutableList. The log line still
     * prints the raw field, which may be null.
     */
    public final ImmutableList getRouterList() {
        logger.atInfo().withSiteId(323).log("Get router list=%s", routerList);
        ImmutableList localRouterList = routerList;
        if (localRouterList != null) {
            return localRouterList;
        } else {
            // No router list stored yet: hand back the shared empty list.
            return ImmutableList.of();
        }
    }

}
