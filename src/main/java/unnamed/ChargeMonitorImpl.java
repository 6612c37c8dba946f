package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.net.URI;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The recharge hold ordered by the server (post action RECHARGE). StateActionHandler#5 writes the
 * spec's stop level ("target_soc", "sota.charge.stop.level") and starts BatteryStatusRefresher on
 * the executor; each refresh moves the main state and reports it to /ReportChargeState. execute
 * runs a post action once the charger has been removed (ChargeWaitTask).
 */
public final class ChargeMonitorImpl implements ChargeMonitor {
  public static final LoggerFactory LOGGER = LoggerFactory.forName("ajr");
  /** One recharge run per process. */
  public static final AtomicBoolean running = new AtomicBoolean(false);

  public final Context context;
  public final OtaStateStore stateService;
  private final BatteryConfig config;
  private final WifiConnector wifiConnector;

  public final IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
  public final AtomicBoolean started = new AtomicBoolean(false);
  public final Supplier timeSupplier = new ExecutorSupplier(3);
  public final Function<String, AlertThread> alertThreadFactory = AlertThread::new;
  /** How often the plug-in alert may replay, and the charger-removal alert repeat. */
  public final Duration checkInterval = Duration.ofSeconds(30);
  /** Pause between two reads while waiting for the charger to be removed. */
  public final Duration pollDelay = Duration.ofSeconds(5);
  /** The battery state is logged at least this often while it stays the same. */
  public final Duration logInterval = Duration.ofMinutes(1);
  /** The first run counts this much as already spent. */
  public final Duration delayTimeout = Duration.ofSeconds(60);

  public volatile RechargeSpec settings;
  public volatile PowerListener rechargeCallback;
  public AlertThread notifier;
  public ScheduledExecutorService executor;
  public ScheduledFuture refreshTask;
  public BatteryStateSnapshot lastSnapshot;
  public long lastLogTime;
  public long lastCheckTime;
  public long unpluggedSince;
  public long startElapsedMillis;
  public long elapsedOffset;
  public volatile boolean wifiCompleted = false;

  public ChargeMonitorImpl(
      Context context,
      OtaStateStore stateService,
      BatteryConfig config,
      WifiConnector wifiConnector) {
    this.context = context;
    this.stateService = stateService;
    this.config = config;
    this.wifiConnector = wifiConnector;
  }

  public final SharedPreferences getPreferences() {
    return context.getSharedPreferences("recharge_pref", Context.MODE_PRIVATE);
  }

  public final SharedPreferences.Editor editor() {
    return getPreferences().edit();
  }

  /** The stop level written by the last recharge spec; empty when none is stored. */
  public final Optional<Integer> getSavedStopLevel() {
    return Optional.of(getPreferences().getInt("target_soc", -1)).filter(level -> level != -1);
  }

  /** Removes the saved stop level; commitNow writes it synchronously. */
  @Override
  public final void setActive(boolean commitNow) {
    LOGGER.atInfo().withSiteId(708).log("Remove charge stop level from preference");
    SharedPreferences.Editor editor = editor().remove("target_soc");
    if (commitNow) {
      editor.commit();
    } else {
      editor.apply();
    }
  }

  /**
   * Called before each state update, for the timers of the state being left. The elapsed count is
   * not one of them: it runs from the start of the hold (StateActionHandler) across its states.
   */
  public final void clearTimers() {}

  /**
   * Records the state as the main state and reports it to the server, over the factory Wi-Fi.
   */
  public final void updateState(
      String tag, MainStateCode state, BatteryStateSnapshot snapshot, boolean terminal) {
    long elapsed = SystemClock.elapsedRealtime() - startElapsedMillis + elapsedOffset;
    LOGGER.atInfo().withSiteId(724).log(
        "[%s] state:%s, SoC:%.1f, terminal:%b, elapsed:%d ms",
        tag, state, snapshot.batteryLevel, terminal, elapsed);
    if (stateService.getMainState() != state) {
      stateService.setMainState(state, Optional.empty());
    }
    connectWifi();
    if (!wifiCompleted) {
      return;
    }
    OtaStatus headers = (OtaStatus) config.primaryMapper.apply(context);
    String url = String.format("http://%s:%s/%s",
        ((FactoryOtaWifiConfig) config.secondaryMapper.apply(context)).ipAddress,
        FactoryOtaConfiguration.getInstance(context).port,
        "ReportChargeState");
    HttpURLConnection connection = null;
    try {
      headers.reset();
      connection = (HttpURLConnection) new URI(url).toURL().openConnection();
      Duration timeout = BatteryConfig.CHARGE_TIMEOUT;
      connection.setConnectTimeout((int) timeout.toMillis());
      connection.setReadTimeout((int) timeout.toMillis());
      connection.setRequestMethod("GET");
      connection.setRequestProperty("chargeState", String.valueOf(state.getNumber()));
      RequestHeaders.applyDeviceHeaders(connection, context, headers);
      connection.connect();
      int responseCode = connection.getResponseCode();
      LOGGER.atInfo().withSiteId(725).log("Heartbeat response code:%s", responseCode);
    } catch (Exception e) {
      LOGGER.atWarning().withSiteId(726).log(
          "Failed to send heartbeat, url(%s), msg(%s) ", url, e.getMessage());
    } finally {
      Optional.ofNullable(connection).ifPresent(new TypedConsumer(4));
    }
  }

  /** Connects the factory Wi-Fi once; blocks until it is connected or failed. */
  public final void connectWifi() {
    if (wifiCompleted) {
      return;
    }
    LOGGER.atInfo().withSiteId(727).log("Try to establish WiFi connection");
    CountDownLatch latch = new CountDownLatch(1);
    wifiConnector.connect(new WifiCompletionListener(this, latch));
    try {
      latch.await();
    } catch (InterruptedException e) {
      LOGGER.atInfo().withSiteId(731).log("Interrupt WiFi connection latch!!");
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public final void stop() {
    LOGGER.atInfo().withSiteId(732).log("Stop the spec(%s)", settings);
    if (!started.getAndSet(false)) {
      LOGGER.atInfo().withSiteId(733).log("Return stop due to running flag");
      return;
    }
    Optional.ofNullable(refreshTask).ifPresent(new TypedConsumer(6));
    Optional.ofNullable(executor).ifPresent(new TypedConsumer(5));
    Optional.ofNullable(notifier).ifPresent(AlertThread::stopAlert);
    try {
      if (wifiConnector.isConnecting()) {
        wifiConnector.cancel();
      }
    } catch (IllegalStateException ex) {
      Helpers.logError("Failed to cancelConnect!!", '\u02de', LOGGER.atWarning(), ex);
    }
    wifiConnector.removeNetwork();
    wifiCompleted = false;
    running.set(false);
  }

  /**
   * Runs the task at once when no stop level is saved; otherwise only after the charger has been
   * removed.
   */
  @Override
  public final void execute(Runnable task) {
    Optional<Integer> stopLevel = getSavedStopLevel();
    LOGGER.atInfo().withSiteId(734).log("Call waitNotCharging with stopLevel(%s)", stopLevel);
    if (stopLevel.isEmpty()) {
      task.run();
      return;
    }
    AlertThread alert = (AlertThread) alertThreadFactory.apply("ChargerRemovalAlertThread");
    alert.start();
    ExecutorService service = Executors.newSingleThreadExecutor();
    service.submit(new ChargeWaitTask(this, alert, service, task));
  }
}
