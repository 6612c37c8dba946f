/*
 * Coordinates recharge handling: it keeps a charge stop level in private preferences, writes
 * charge states to the state store and reports them over HTTP once WiFi is up, connects WiFi by
 * blocking until the connector calls back, and starts ChargeWaiter to watch for charger removal.
 * The connected flag is set by WifiConnectCallback and read by reportChargeState and connectWifi.
 * stop cancels scheduled and waiting work, resets the connector and clears both connected and
 * running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import com.google.common.base.Preconditions;

import java.time.Duration;
import java.util.Optional;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public class RechargeManager {

    public static final LoggerFactory LOG = LoggerFactory.forName("");

    public final Context context;

    public final OtaStateStore settings;

    private final RechargeConfig config;

    private final PackageDownloader connector;

    public volatile ChargeCallback connection;

    public final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    /**
     * stop does nothing while this is false.
     */
    public volatile boolean running = false;

    public final CommonUtils stateMachine = CommonUtils.getInstance();

    /**
     * Set true only by WifiConnectCallback.onSucceeded and false by stop.
     */
    public boolean connected = false;

    public ScheduledExecutorService scheduler;

    public final Supplier timeSupplier = new ExecutorSupplier(3);

    public Future waitTask;

    public volatile RechargeSpec currentSpec;


    public RechargeManager(Context context, OtaStateStore settings, RechargeConfig config, PackageDownloader connector) {
        this.context = context;
        this.settings = settings;
        this.config = config;
        this.connector = connector;
    }

    private SharedPreferences getPreferences() {
        // The "target_soc" key in this file holds the stop level.
        return context.getSharedPreferences("recharge_pref", Context.MODE_PRIVATE);
    }

    public final SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }


    /**
     * A missing key yields -1, and the result then goes through the OptionMatcher filter;
     * waitNotCharging treats an empty result as no stop level.
     */
    public final Optional getStopLevel() {
        return Optional.of(getPreferences().getInt("target_soc", -1)).filter(new OptionMatcher(1));
    }

    /**
     * commitNow picks a blocking commit over an asynchronous apply.
     */
    public final void clearStopLevel(boolean commitNow) {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(581)).log("Remove charge stop level from preference");
        SharedPreferences.Editor editor = getEditor();
        SharedPreferences.Editor commit = editor.remove("target_soc");
        if (commitNow) {
            commit.commit();
        } else {
            commit.apply();
        }
    }

    public final void reportChargeState(MainState state) {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(583)).log("reportChargeState:%s, connected(%b)", state, connected);

        Optional optional = Optional.empty();
        // The local state is updated before the connection check, so it changes even when nothing
        // is sent.
        settings.setMainState(state, optional);

        if (!connected) {
            return;
        }

        RechargeConfig config = this.config;
        // Runs only when connected, so an unsupported state throws here after it has already been
        // stored locally.
        Preconditions.checkArgument(RechargeConfig.CHARGING_STATES.contains(state), "Receive not supported state:%s", state);
        Context context = config.context;
        RequestHeaders headers = (RequestHeaders) config.httpRequestFactory.apply(context);
        headers.prepare();
        String url = String.format("http://%s:%s/%s",
                ((ServerAddress) config.batteryStatusFunction.apply(context)).host,
                ServerConfig.get(context).port,
                "ReportChargeState");

        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URI(url).toURL().openConnection();
            Duration timeout = RechargeConfig.TIMEOUT;
            httpURLConnection.setConnectTimeout((int) timeout.toMillis());
            httpURLConnection.setReadTimeout((int) timeout.toMillis());
            httpURLConnection.setRequestMethod("GET");
            // The state's protobuf number goes in a chargeState header; a state numbered 3 is sent
            // as "3".
            httpURLConnection.setRequestProperty("chargeState", String.valueOf(state.getNumber()));
            ConnectionSetup.applyHeaders(httpURLConnection, context, headers);
            httpURLConnection.connect();
            // The response code is only logged, and any exception from connecting or reading is
            // logged as a warning rather than thrown.
            int responseCode = httpURLConnection.getResponseCode();
            ((LogBuilder) ((LogBuilder) RechargeConfig.TAG.atInfo()).withSiteId(566)).log("Heartbeat response code:%s", responseCode);
        } catch (Exception e) {
            ((LogBuilder) ((LogBuilder) RechargeConfig.TAG.atWarning()).withSiteId(567)).log("Failed to send heartbeat, url(%s), msg(%s) ", url, e.getMessage());
        } finally {
            // The connection is null when opening failed, and the consumer is then skipped.
            Optional.ofNullable(httpURLConnection).ifPresent(new TypedConsumer(4));
        }
    }

    public final void stop() {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(587)).log("Stop the spec(%s)", currentSpec);

        if (!running) {
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(588)).log("Return stop due to running flag");
            return;
        }

        // Null scheduler or waitTask values are skipped.
        Optional.ofNullable(scheduler).ifPresent(new TypedConsumer(5));
        Optional.ofNullable(waitTask).ifPresent(new TypedConsumer(6));

        try {
            PackageDownloader connector = this.connector;
            // Cancels only an active download; an IllegalStateException is logged and stop carries
            // on.
            if (connector.isDownloading()) {
                connector.cancel();
            }
        } catch (IllegalStateException ex) {
            Helpers.logError("Failed to cancelConnect!!", '\u0246', (LogBuilder) LOG.atWarning(), ex);
        }

        // Clearing connected lets the next connectWifi try again instead of returning early.
        this.connector.reset();
        connected = false;
        running = false;
    }

    public final void connectWifi() {
        // Does nothing if a previous attempt already succeeded.
        if (connected) {
            return;
        }

        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(589)).log("Try to establish WiFi connection");
        CountDownLatch latch = new CountDownLatch(1);

        // The callback counts the latch down on both success and failure, but sets connected only
        // on success.
        connector.download(new WifiConnectCallback(this, latch));
        try {
            // Blocks the caller until the connector calls back; on interrupt it returns with
            // connected unchanged.
            latch.await();
        } catch (InterruptedException e) {
            ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(590)).log("Interrupt WiFi connection latch!!");
        }
    }

    public final void waitNotCharging(Runnable runnable) {
        Optional stopLevel = getStopLevel();
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(591)).log("Call waitNotCharging with stopLevel(%s)", stopLevel);

        // With no stop level, the runnable runs at once on the caller's thread, and the state is
        // neither changed nor restored.
        if (stopLevel.isEmpty()) {
            runnable.run();
            int ignored = Defaults.VALUE;
            return;
        }

        // A new executor is created on each call and handed to ChargeWaiter so that it can shut
        // the executor down itself.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new ChargeWaiter(this, service, runnable));
    }
}
