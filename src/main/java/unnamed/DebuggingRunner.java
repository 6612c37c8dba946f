/*
 * Runs repeated OTA download rounds for testing on top of OtaBootRunner. The constructor copies
 * the delays from DebuggerSettings and sets spareString2, which the log labels as the current
 * build, to the base build. It may also store a fake IMEI in spareString1 and turn on MAC
 * randomization. onStateChanged takes over two statuses: a finished download switches spareString2
 * to the target build and schedules ActionTask 9, while an up-to-date answer either starts another
 * busy-download round or enables factory OTA mode and asks for a reboot. Other statuses go to the
 * superclass, and stop first runs the MAC randomization stop step.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;

// Handles the process which is used for debugging.
public final class DebuggingRunner extends OtaBootRunner {
  private static final LoggerFactory LOGGER = LoggerFactory.create("ahk");
  private final DebuggerSettings settings;
  /**
   * Zero means no time limit; otherwise busy-download rounds end once this much time has passed
   * since construction.
   */
  private final Duration testDuration;
  /**
   * Zero makes the post-download wait fall back to the inherited retryInterval.
   */
  private final Duration installationDelay;
  /**
   * Wait between busy-download rounds; zero also falls back to retryInterval.
   */
  private final Duration restartDelay;
  private final DeviceSettings macRandomizer;
  /**
   * Taken from elapsedRealtimeNanos, which keeps counting through deep sleep, so the test window
   * starts when this runner is created, not at the first download.
   */
  private final long startTimeNanos;

  public DebuggingRunner(
      Context context,
      Looper looper,
      OtaStatus otaStatus,
      WifiConnection wifiConnection,
      OtaTask state,
      OtaHelper otaHelper,
      OtaErrorHandler resultMapper,
      OtaPackage ota_package,
      DebuggerSettings settings,
      NetworkReachability connectivityChecker,
      DeviceSettings macRandomizer,
      OtaStateController reporter) {
    super(
        context,
        looper,
        otaStatus,
        wifiConnection,
        state,
        otaHelper,
        resultMapper,
        ota_package,
        connectivityChecker,
        reporter);
    this.settings = settings;
    settings.spareString2 = settings.baseBuild;
    if (settings.useFakeImei) {
      settings.spareString1 = MiscUtils.generateImei();
    }
    this.testDuration = settings.testDuration;
    this.installationDelay = settings.installationDelay;
    this.restartDelay = settings.testRestartDelay;
    this.macRandomizer = macRandomizer;
    if (settings.useMacRandomization) {
      // ControllerTask with code 16 runs through RetryUtils before developer options and MAC
      // randomization are switched on.
      RetryUtils.runWithRetry(
          new ControllerTask(macRandomizer, 16),
          DurationConstants.ONE_MINUTE,
          DurationConstants.HALF_SECOND,
          true);
      macRandomizer.setDeveloperOptionsEnabled(true);
      macRandomizer.setMacRandomizationEnabled(true);
      ((LogMessage) LOGGER.atInfo().withSiteId(545))
          .log("isEnabledMacRandomization: %b", macRandomizer.isMacRandomizationEnabled());
    }

    this.startTimeNanos = SystemClock.elapsedRealtimeNanos();
    ((LogMessage) LOGGER.atInfo().withSiteId(544))
        .log(
            "DebuggingRunner is created with current build number:%s, base build number:%s, target build number:%s, RPDL:%b and BSDL:%b, FIMEI:%b, fake IMEI:%s, MAC randomization:%b, test duration:%d, installation delay:%d, test restart delay:%d",
            settings.spareString2,
            settings.baseBuild,
            settings.targetBuild,
            settings.repeatDownload,
            settings.busyDownload,
            settings.useFakeImei,
            settings.spareString1,
            settings.useMacRandomization,
            settings.testDuration.toSeconds(),
            settings.installationDelay.toSeconds(),
            settings.testRestartDelay.toSeconds());
  }

  /**
   * Does nothing unless useMacRandomization is set; otherwise runs ControllerTask with code 15
   * through the same RetryUtils call used in the constructor.
   */
  private void stopMacRandomization() {
    if (!this.settings.useMacRandomization) {
      return;
    }
    final DeviceSettings deviceSettings = this.macRandomizer;
    RetryUtils.runWithRetry(
        new ControllerTask(deviceSettings, 15),
        DurationConstants.ONE_MINUTE,
        DurationConstants.HALF_SECOND,
        true);
  }

  @Override
  public final void onStateChanged(OtaStatus2 statusCode, InQueueInfo queueInfo) {
    switch (statusCode) {
      case RESPONSE_DOWNLOAD_COMPLETE:
        {
          ((LogMessage) LOGGER.atInfo().withSiteId(548))
              .log(
                  "reconnect WiFi to report it's up to date using MAC address: %s",
                  WifiManagerAdapter.getInstance(this.context)
                      .wifiManager
                      .getConnectionInfo()
                      .getMacAddress());
          final DebuggerSettings debuggerSettings = this.settings;
          // From here on the target build is reported, until a busy-download round resets it to
          // the base build.
          debuggerSettings.spareString2 = debuggerSettings.targetBuild;
          final Handler handler = this.handler;
          final ActionTask actionTask = new ActionTask(this, 9);
          // An installationDelay of 30 s gives 30 s plus random jitter, in milliseconds; a zero
          // delay uses retryInterval instead.
          final long delayMillis =
              SystemUtils.addRandomJitter(
                      this.installationDelay.isZero() ? this.retryInterval : this.installationDelay)
                  .toMillis();
          handler.postDelayed(actionTask, delayMillis);
          return;
        }
      case RESPONSE_DOWNLOAD_ALREADY_THE_LATEST_ROM:
        {
          if (this.settings.busyDownload) {
            // With a testDuration of 2 h, a check 2 h 5 min after construction powers off for
            // success; a zero testDuration skips this branch, so rounds repeat until stop.
            if (!this.testDuration.isZero()
                && SystemClock.elapsedRealtimeNanos() - this.startTimeNanos
                    >= this.testDuration.toNanos()) {
              this.stopMacRandomization();
              ((LogMessage) LOGGER.atInfo().withSiteId(546)).log("powerOffForSuccess");
              this.callback.onProcessFinished(PowerAction.POWER_OFF_FOR_SUCCESS, null);
              return;
            }
            ((LogMessage) LOGGER.atInfo().withSiteId(549)).log("reconnect WiFi to do the next BSDL round");
            final DebuggerSettings debuggerSettings2 = this.settings;
            // The next round again reports the base build and, with fake IMEI on, a newly
            // generated IMEI.
            debuggerSettings2.spareString2 = debuggerSettings2.baseBuild;
            if (this.settings.useFakeImei) {
              this.settings.spareString1 = MiscUtils.generateImei();
            }
            if (this.settings.useMacRandomization) {
              // The saved network is removed only with MAC randomization on; saved route info is
              // cleared in every round.
              this.wifiConnection.removeNetwork();
            }
            RouteInfo.clearSavedRouteInfo(this.context);
            final Handler handler2 = this.handler;
            final ActionTask actionTask2 = new ActionTask(this, 8);
            Duration duration = this.restartDelay;
            if (duration.isZero()) {
              duration = this.retryInterval;
            }
            handler2.postDelayed(actionTask2, SystemUtils.addRandomJitter(duration).toMillis());
            return;
          }
          ((LogMessage) LOGGER.atInfo().withSiteId(550))
              .log("reboot with enabled persist zombie property for the next repeat download");
          // Without busy download, a repeat needs a reboot: factory OTA mode is enabled before the
          // callback, so it is already set when REBOOT_TO_RETRY is handled.
          final SetupBuilder taskBuilder = new SetupBuilder(0);
          taskBuilder.setContext(this.context);
          taskBuilder.build().enableFactoryOtaMode();
          ((LogMessage) LOGGER.atInfo().withSiteId(547)).log("reboot");
          this.callback.onProcessFinished(PowerAction.REBOOT_TO_RETRY, null);
          return;
        }
      default:
        {
          super.onStateChanged(statusCode, queueInfo);
        }
    }
  }

  @Override
  public final void stop() {
    this.stopMacRandomization();
    super.stop();
  }
}
