/*
 * Bundles many unrelated jobs into one Runnable. The constructor stores a target object and a case
 * id, and run switches on the id, casts the target to the type that case expects and calls into
 * it. Callers such as CskuReporter post instances to a Handler (case 2 to send a report, case 0 to
 * reconnect after a delay), so each job runs on whatever thread executes run. The id and the
 * target's type must agree, because a wrong pairing throws ClassCastException when run. Every id
 * without its own case, negatives included, falls to the Wi-Fi config write in default.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Network;
import android.nfc.cardemulation.CardEmulation;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.factoryota.hce.HostCardEmulatorService;
import com.google.android.factoryota.main.ModeManager;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.Optional;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/** Runs one of several tasks on {@code target}, selected by the case id. */
public final class  ReportingTask implements Runnable {

  /**
   * Selects the branch in run; nothing checks it against the type of target.
   */
  private final int caseId;
  /**
   * Held as Object so one class can carry the different receiver types; each case casts it.
   */
  public final Object target;

  public ReportingTask(
      Object target,
      int caseId) {
    this.caseId = caseId;
    this.target = target;
  }

  @Override
  public void run() {
    switch (caseId) {
      case 0:
        ((CskuReporter) target).startConnection();
        return;
      case 1:
        ((CskuDownloader) target).startWatching();
        return;
      case 2:
      {
        // Reads the connectedInfo that onWifiConnected stored before posting this task. The
        // reporter itself is passed as the result listener, so onReportResult receives the
        // outcome.
        CskuReporter obj = ((CskuReporter) target);
        obj.statsRecorder.onRetry();
        ClientLogManager.logEvent(28);
        Network network = obj.connectedInfo.network;
        String ssid = obj.ssid;
        obj.networkRequester.reportError(network, ssid, obj);
        return;
      }
      case 3:
        // Blocks the thread running this task for the jittered TIMEOUT before startWifiConnect is
        // called.
        try {
          Thread.sleep(
              SystemUtils.addRandomJitter(DownloadActivationCodeExecutor.TIMEOUT).toMillis());
        } catch (InterruptedException e) {
          // sneakyThrow rethrows the same InterruptedException unwrapped, even though run declares
          // no checked exceptions.
          throw sneakyThrow(e);
        }
        ((DownloadActivationCodeExecutor) target).startWifiConnect();
        return;
      case 4:
      {
        DownloadActivationCodeExecutor executor = ((DownloadActivationCodeExecutor) target);
        // Does nothing once the executor has stopped running, so a task that was posted before a
        // stop has no effect.
        if (executor.running.get()) {
          DownloadActivationCodeExecutor.LOGGER
              .c()
              .H(253)
              .n("Start obtaining config");
          ConfigObtainer configObtainer = executor.connectionMonitor;
          ConnectedInfo connectedInfo = executor.wifiNetwork;
          // A running executor with no Wi-Fi network fails fast here instead of obtaining config
          // without a connection.
          if (connectedInfo == null) {
            throw new IllegalStateException("Required value was null.");
          }
          configObtainer.obtainConfig(connectedInfo, executor);
        }
        return;
      }
      case 5:
      {
        HceServiceStarter hceServiceStarter = (HceServiceStarter) target;
        // Start and stop cancel each other. Pending callbacks tagged with the stop token are
        // dropped first, so a queued stop does not run after this start is requested.
        // retryHceStart is then called with the register action, false, the start token and 0.
        hceServiceStarter.getHandler().removeCallbacksAndMessages("STOP_TOKEN");
        hceServiceStarter.retryHceStart(
                "com.google.android.factoryota.hce.ACTION_REGISTER_AID",
                false,
                "START_TOKEN",
                0);
        return;
      }
      case 6:
      {
        HceServiceStarter hceServiceStarter = (HceServiceStarter) target;
        // Mirrors case 5: queued start callbacks are dropped, then retryHceStart gets the
        // unregister action, true and the stop token.
        hceServiceStarter.getHandler().removeCallbacksAndMessages("START_TOKEN");
        hceServiceStarter.retryHceStart(
                "com.google.android.factoryota.hce.ACTION_UNREGISTER_AID",
                true,
                "STOP_TOKEN",
                0);
        return;
      }
      case 7:
      {
        // The single entry ends in an asterisk, which CardEmulation treats as a prefix AID
        // registration.
        List<String> aids = CollectionsKt.listOf("2A504F58544C41*");
        HostCardEmulatorService hostCardEmulatorService =
                (((HostCardEmulatorService) target));
        CardEmulationHolder cardEmulationWrapper = hostCardEmulatorService.getCardEmulationWrapper();
        ComponentName cerName = hostCardEmulatorService.componentName;
        // If the component name was never set, Intrinsics throws here, so registration never goes
        // ahead without a component name.
        if (cerName == null) {
          Intrinsics.throwUninitializedPropertyAccessException("hceServiceComponent");
          cerName = null;
        }
        boolean registered = false;
        CardEmulation cardEmulation = cardEmulationWrapper.cardEmulation;
        CardEmulationHolder.LOG
            .c()
            .H(354)
            .q("registerAidsForService cardEmulation: %s", cardEmulation);
        // When the wrapper holds no CardEmulation, registration is skipped, an error is logged,
        // and registered stays false, so the final log reports failure.
        if (cardEmulation != null) {
          registered =
              cardEmulation.registerAidsForService(cerName, CardEmulation.CATEGORY_OTHER, aids);
        } else {
          CardEmulationHolder.LOG
              .e()
              .H(355)
              .q(
                  "CardEmulation instance is null, cannot register aids for service: %s",
                  cerName);
        }
        HostCardEmulatorService.logger
            .c()
            .H(335)
            .q(
                "Zombie AID prefix %s",
                registered ? "registered successfully" : "failed to be registered");
        return;
      }
      case 8:
      {
        // The same target is cast to both Context and HostCardEmulatorService, so this case needs
        // an object that is both.
        Context context = (Context) target;

        // The global flag is written before removal is attempted, so it is set even when
        // cardEmulation is null or the removal fails.
        Settings.Global.putInt(context.getContentResolver(), "RDM_HCE_PERMANENTLY_DEAD", 1);

        HostCardEmulatorService hostCardEmulatorService =
                (((HostCardEmulatorService) target));
        CardEmulationHolder cardEmulationWrapper = hostCardEmulatorService.getCardEmulationWrapper();
        ComponentName cerName = hostCardEmulatorService.componentName;
        if (cerName == null) {
          Intrinsics.throwUninitializedPropertyAccessException("hceServiceComponent");
          cerName = null;
        }
        boolean removed = false;
        CardEmulation cardEmulation = cardEmulationWrapper.cardEmulation;
        CardEmulationHolder.LOG
            .c()
            .H(356)
            .q("removeAidsForService cardEmulation: %s", cardEmulation);
        if (cardEmulation != null) {
          // Removal uses CATEGORY_OTHER, the same category case 7 registers under; removed stays
          // false when cardEmulation is null.
          removed = cardEmulation.removeAidsForService(cerName, CardEmulation.CATEGORY_OTHER);
        } else {
          CardEmulationHolder.LOG
              .e()
              .H(357)
              .q(
                  "CardEmulation instance is null, cannot remove aids for service: %s",
                  cerName);
        }
        HostCardEmulatorService.logger
            .c()
            .H(337)
            .q(
                "Zombie AID prefix %s",
                removed
                    ? "removed successfully"
                    : "failed to be removed");

        return;
      }
      case 9:
        ((ActionController) target).factoryReset();
        return;
      case 10:
        ((ActionController) target).shutDown();
        return;
      case 11:
            ((ModeManager) target).startProcess();
        return;
      case 12:
        // Only logs the target; this id changes no mode.
        ModeManager.logger
              .c()
              .H(399)
              .q("Ignore setOtaWakerType for %s", target);
        return;
      // Makes the same call as case 11.
      case 13:
            ((ModeManager) target).startProcess();
        return;
      case 14:
            ((KeepScreenOnViewModel) target).startFactoryOtaService();
        return;
      case 15:
      {
        DeviceConfigImpl deviceConfig = (DeviceConfigImpl) target;
        Context context = deviceConfig.context;
        // 0 is Context.MODE_PRIVATE, the mode every preferences access in this class uses.
        int mode = 0;
        SharedPreferences prefs = context.getSharedPreferences("device_config", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("imei", deviceConfig.imei);
        // apply() returns before the write reaches disk, whereas cases 18 and default use the
        // blocking commit().
        editor.apply();
        DeviceConfigImpl.LOGGER
              .c()
              .H(415)
              .q("Apply device config, IMEI= %s", deviceConfig.imei);
        return;
      }
      case 16:
      {
        DeviceConfigImpl deviceConfig = (DeviceConfigImpl) target;
        Context context = deviceConfig.context;
        int mode = 0;
        SharedPreferences prefs = context.getSharedPreferences("device_config", mode);
        // A missing key sets imei to null, replacing any value the object held.
        deviceConfig.imei = prefs.getString("imei", null);
        DeviceConfigImpl.LOGGER
                .c()
                .H(416)
                .q("Get device config from pref, IMEI= %s", deviceConfig.imei);
        return;
      }
      case 17:
      {
        FactoryOtaConfiguration config = (FactoryOtaConfiguration) target;
        Context context = config.context;
        int mode = 0;
        SharedPreferences prefs = context.getSharedPreferences("ext_config", mode);
        // getString returns null when the key is absent, and routerList then keeps its current
        // value. Otherwise the string is split on colons, so "a:b" gives two entries, matching the
        // format case 18 writes with Joiner.
        String routerListStr = prefs.getString("router_list", null);
        FactoryOtaConfiguration.LOGGER.c().H(420).q("Get Router list from pref=%s", routerListStr);
        if (!TextUtils.equals(routerListStr, null)) {
          config.routerList =
              ImmutableList.copyOf(
                          TextUtils.split(routerListStr, ":"));
        }
        config.isDownloadPaused = prefs.getBoolean("bypass_factory_reset", false);
        config.isVerified = prefs.getBoolean("debug_flag", false);
        // The value is stored as an int and widened to long; a missing key yields -1. Only a value
        // whose seconds lie within RETRY_INTERVAL..MAX_WAIT_DURATION, both ends included, is
        // wrapped into ipAddress; any other value leaves ipAddress as it was.
        long wifiTimeoutSec =
            prefs.getInt(
                "wifi_timeout_duration",
                -1);
        if (wifiTimeoutSec >= FactoryOtaConfiguration.RETRY_INTERVAL.toSeconds()
            &&
            wifiTimeoutSec <= FactoryOtaConfiguration.MAX_WAIT_DURATION.toSeconds()) {
          config.ipAddress = Optional.of(Duration.ofSeconds(wifiTimeoutSec));
        }
        // These defaults (-1, -1, 55555, 0) are the same values case 18 removes rather than
        // stores, so a round trip keeps an absent key absent.
        config.lastErrorCode = prefs.getInt("successful_post_action", -1);
        config.lastStatusCode = prefs.getInt("failed_post_action", -1);
        config.port =
            prefs.getInt(
                "server_port",
                55555);
        config.isCharging = prefs.getBoolean("disable_boost", false);
        config.sessionId =
            prefs.getInt(
                "schedule_ship_mode",
                0);
        // contains is checked first so that an absent key gives Optional.empty.
        if (prefs.contains("device_wake_up_timestamp")) {
          String deviceWakeUpTimeValue =
              prefs.getString("device_wake_up_timestamp", null);
          config.proxyUrl = Optional.ofNullable(deviceWakeUpTimeValue);
        } else {
          config.proxyUrl = Optional.empty();
        }
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no UpdateType
        // constant; the default name is used only when the key is absent.
        config.updateType =
            UpdateType.valueOf(
                prefs.getString(
                    "update_type",
                    FactoryOtaConfiguration.DEFAULT_UPDATE_TYPE.name()));
        config.isDebugMode = prefs.getBoolean("esim_loop_enabled", false);
        // A missing limit becomes Duration.ZERO.
        config.elapsedTime =
            Duration.ofSeconds(prefs.getLong("esim_loop_time_limit_seconds", 0));
        FactoryOtaConfiguration.LOGGER
            .c()
            .H(421)
            .B(
                "Get Bypass factory reset from pref=%b debug flag from NFC=%b WiFi timeout=%d sec,"
                    + "successful post-action: %d, failed post-action: %d, server-port: %d, "
                    + "disable-boost: %b, enable-ship-mode: %d, deviceWakeUpTimestamp: %s, "
                    + "updateType: %s, and esimLoopMode: %b",
                config.isDownloadPaused,
                config.isVerified,
                ((Duration) config.ipAddress.orElse(Duration.ZERO)).toSeconds(),
                config.lastErrorCode,
                config.lastStatusCode,
                config.port,
                config.isCharging,
                config.sessionId,
                config.proxyUrl.orElse("empty"),
                config.updateType,
                config.isDebugMode);
        return;
      }
      case 18:
      {
        FactoryOtaConfiguration config = (FactoryOtaConfiguration) target;
        Context context = config.context;
        int mode = 0;
        SharedPreferences prefs = context.getSharedPreferences("ext_config", mode);
        SharedPreferences.Editor editor = prefs.edit();
        ImmutableList routerList = config.routerList;
        // A null routerList removes the key, so case 17 later leaves routerList untouched.
        if (routerList != null) {
          String routerListStr = Joiner.on(":").join(routerList);
          editor.putString("router_list", routerListStr);
        } else {
          editor.remove("router_list");
        }
        editor.putBoolean("bypass_factory_reset", config.isDownloadPaused);
        editor.putBoolean("debug_flag", config.isVerified);
        if (config.ipAddress.isPresent()) {
          // The duration is narrowed to whole int seconds to match the getInt read in case 17; an
          // empty ipAddress removes the key.
          editor.putInt("wifi_timeout_duration", (int) ((Duration) config.ipAddress.get()).toSeconds());
        } else {
          editor.remove("wifi_timeout_duration");
        }
        if (config.lastErrorCode == -1) {
          editor.remove("successful_post_action");
        } else {
          editor.putInt("successful_post_action", config.lastErrorCode);
        }
        if (config.lastStatusCode == -1) {
          editor.remove("failed_post_action");
        } else {
          editor.putInt("failed_post_action", config.lastStatusCode);
        }
        if (config.port == 55555) {
          editor.remove("server_port");
        } else {
          editor.putInt("server_port", config.port);
        }
        if (config.sessionId == 0) {
          editor.remove("schedule_ship_mode");
        } else {
          editor.putInt("schedule_ship_mode", config.sessionId);
        }
        editor.putBoolean("disable_boost", config.isCharging);
        // An empty proxyUrl removes the key only if it exists; case 17 reads an absent key as
        // Optional.empty.
        if (config.proxyUrl.isPresent()) {
          editor.putString("device_wake_up_timestamp", (String) config.proxyUrl.get());
        } else if (prefs.contains("device_wake_up_timestamp")) {
          editor.remove("device_wake_up_timestamp");
        }
        editor.putString("update_type", config.updateType.name());
        editor.putBoolean("esim_loop_enabled", config.isDebugMode);
        editor.putLong(
            "esim_loop_time_limit_seconds", (long) config.elapsedTime.toSeconds());
        // commit() writes synchronously, so the values are stored before this task logs and
        // returns.
        editor.commit();
        FactoryOtaConfiguration.LOGGER
            .c()
            .H(419)
            .log("routerList: %s, isDownloadPaused: %s, isVerified: %s, ipAddress: %s, lastErrorCode: %s, lastStatusCode: %s, port: %s, isCharging: %s, sessionId: %s, proxyUrl: %s",
                config.routerList,
                config.isDownloadPaused,
                config.isVerified,
                ((Duration) config.ipAddress.orElse(Duration.ZERO)).toSeconds(),
                config.lastErrorCode,
                config.lastStatusCode,
                config.port,
                config.isCharging,
                config.sessionId,
                config.proxyUrl.orElse("empty"));
        return;
      }
      case 19:
      {
        FactoryOtaWifiConfig wifiConfig = (FactoryOtaWifiConfig) target;
        Context context = wifiConfig.context;
        int mode = 0;
        SharedPreferences prefs = context.getSharedPreferences("default_router_info", mode);
        wifiConfig.ssid = prefs.getString("ssid", null);
        wifiConfig.password = prefs.getString("pwd", null);
        wifiConfig.ipAddress = prefs.getString("ip", null);
        String routerListStr = prefs.getString("router_list", null);
        // Unlike case 17, an empty string also counts as absent here, so a stored "" leaves
        // routerList unchanged.
        if (!TextUtils.isEmpty(routerListStr)) {
          wifiConfig.routerList =
              ImmutableList.copyOf(
                          TextUtils.split(routerListStr, ":"));
        }

        // applyDefaults runs after the stored values are read, so whatever it changes is based on
        // them.
        wifiConfig.applyDefaults();

        // The password itself is not logged.
        FactoryOtaWifiConfig.LOGGER
            .c()
            .H(453)
            .y(
                "Get wifi config, SSID= %s, password= %s, ip= %s, routerList= %s.",
                wifiConfig.ssid,
                wifiConfig.password != null ? "<redacted>" : null,
                wifiConfig.ipAddress,
                wifiConfig.routerList);
        return;
      }
      default:
      {
        FactoryOtaWifiConfig wifiConfig = (FactoryOtaWifiConfig) target;
        Context context = wifiConfig.context;
        int mode = 0;
        SharedPreferences prefs = context.getSharedPreferences("default_router_info", mode);
        SharedPreferences.Editor editor = prefs.edit();

        // Defaults are applied before writing, so the stored values include whatever applyDefaults
        // set. routerList is dereferenced below without a null check.
        wifiConfig.applyDefaults();

        editor.putString("ssid", wifiConfig.ssid);
        editor.putString("pwd", wifiConfig.password);
        editor.putString("ip", wifiConfig.ipAddress);
        // An empty list removes the key, which case 19 then reads as null and skips.
        if (!wifiConfig.routerList.isEmpty()) {
          String routerListStr =
              Joiner.on(":").join(wifiConfig.routerList);
          editor.putString("router_list", routerListStr);
        } else {
          editor.remove("router_list");
        }
        editor.commit();
        // The password itself is not logged.
        FactoryOtaWifiConfig.LOGGER
            .c()
            .H(451)
            .y(
                "Apply wifi config, SSID= %s, password= %s, server ip= %s, routerList= %s.",
                wifiConfig.ssid,
                wifiConfig.password != null ? "<redacted>" : null,
                wifiConfig.ipAddress,
                wifiConfig.routerList);
      }
    }
  }

  /** Rethrows {@code throwable} unchanged, even if it is a checked exception. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown unchanged and the compiler
    // accepts a checked exception without a matching throws clause. The RuntimeException return
    // type lets callers write throw sneakyThrow(e).
    throw (T) throwable;
  }
}
