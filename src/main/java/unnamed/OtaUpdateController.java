/*
 * Drives the OTA flow on a dedicated "ota" handler thread. A charge result either starts a
 * ProcessRunner or posts follow-up work to that thread. onProcessFinished then dispatches each
 * runner result to one of three paths: a status-report runner, an NFC check that hands off to the
 * ActionController, or a restore path that saves the client log, resumes the device state and
 * reboots. running gates the charge callbacks, and powerMonitor must be assigned before
 * onChargeComplete arrives.
 */
package unnamed;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.time.Duration;

/** Controller for managing the main OTA flow on its own handler thread. */
public class OtaUpdateController implements ProcessCallback, PowerListener {
  public final WifiMediatorController wifiMediator;
  public final OtaStatus deviceState;
  private final PowerControl wifiRestorer;
  public ChargeMonitor powerMonitor;
  public final ActionController scheduler;
  public boolean running;
  public final ChargeMonitorFactory netStateHelper;
  public final FactoryOtaControl cleanupHandler;
  public final HandlerThread handlerThread = new HandlerThread("ota");
  public final Handler handler;
  public final Context appContext;
  public final TextStyleHelper runnerFactory;
  public ProcessRunner runner;
  private static final Duration nfcCheckInterval = Duration.ofSeconds(1);
  private static final Duration nfcCheckTimeout = Duration.ofSeconds(30);
  public static final LoggerFactory logger = LoggerFactory.getLogger("ahj");

  public OtaUpdateController(
      Context appContext,
      FactoryOtaControl cleanupHandler,
      OtaStatus deviceState,
      PowerControl wifiRestorer,
      ActionController scheduler,
      DeviceConfig deviceInfo,
      OtaStateController stateManager,
      WifiMediatorController wifiMediator,
      ChargeMonitorFactory netStateHelper) {
    this.appContext = appContext.getApplicationContext();
    this.cleanupHandler = cleanupHandler;
    this.deviceState = deviceState;
    this.wifiRestorer = wifiRestorer;
    this.scheduler = scheduler;

    // The thread must be started before getLooper can return its looper. The handler and
    // runnerFactory both receive that looper.
    handlerThread.start();
    var looper = handlerThread.getLooper();
    this.handler = new Handler(looper);

    this.wifiMediator = wifiMediator;
    this.netStateHelper = netStateHelper;

    Looper looper1 = handler.getLooper();
    runnerFactory = new TextStyleHelper(appContext, looper1, deviceInfo, stateManager);
  }

  @Override
  public void onChargeComplete() {
    logger.atInfo().withCode(533).log("onChargeComplete");
    if (!running) {
      logger.atInfo().withCode(534).log("Return onChargeComplete due to running flag");
      return;
    }
    // Stops powerMonitor, then builds a fresh runner with this as its callback, so its result
    // reaches onProcessFinished.
    powerMonitor.stop();
    runner = runnerFactory.createEngine();
    runner.startWithCallback(this);
  }

  @Override
  public void onChargeFailed() {
    logger.atInfo().withCode(535).log("onChargeFailed");
    if (!running) {
      logger.atInfo().withCode(536).log("Return onChargeFailed due to running flag");
      return;
    }
    // The failure is not acted on here; it is handed to the ota thread as ActionTask 7.
    handler.post(new ActionTask(this, 7));
  }

  @Override
  public void onProcessFinished(PowerAction result, Bundle bundle) {

    logger.atInfo().withCode(537).logObject("runner result: %s", result);
    // Dispatch on the position of the result in its enum.
    switch (result.ordinal()) {
      // Dispatch depends on PowerAction's constant order, so reordering that enum changes which
      // branch runs. Result 3 builds a ReportStatusRunner from the OtaComponentFactory held in
      // runnerFactory.secondary, using release build info (type 2) and the shared singletons, and
      // makes it the current runner.
      case 3:
        var factory = (OtaComponentFactory) this.runnerFactory.secondary;
        var reporter =
            new ReportStatusRunner(
                factory.appContext,
                factory.looper,
                factory.createDeviceState(2),
                factory.createWifiConnection(),
                factory.createDownloadConnection(),
                OtaComponentFactory.getErrorHandler(),
                factory.createReachabilityChecker(),
                factory.settings);
        runner = reporter;
        reporter.start(this, bundle);
        break;

      case 2:
        // Result 2 checks NFC expecting a charging start. Result 4 goes through the same check but
        // always ends in scheduleStart.
        checkNfcThenStart(true);
        break;

      case 4:
        checkNfcThenStart(false);
        break;

      case 0:
      case 1:
      case 5:
        // Results 0, 1 and 5 end the flow; other ordinals do nothing.
        restoreAfterRunner();
        break;

      default:
        break;
    }
  }

  // The failure post action, with handler case 5 for its result.
  public final void scheduleStart() {
    var startHandler = new StateActionHandler(this, 5);
    scheduler.onFailed(startHandler);
  }

  public final void onShutdown() {
    boolean restored = this.wifiMediator.enableWifiMediator();
    logger.atInfo().withCode(538).logObject("Shutdown. restoreWifiMediator: %b", restored);

    // Shutdown re-enables the Wi-Fi mediator first, then runs the same cleanup as a failure
    // whatever the restore result was.
    cleanupAfterFailure();
  }

  public final void cleanupAfterFailure() {
    var wifiAdapter = WifiManagerAdapter.getInstance(this.appContext);
    wifiAdapter.setVerboseLogging(false);
    ClientLogManager.saveClientLog(appContext);
    deviceState.resume();
    cleanupHandler.clearProperties();
  }

  private void checkNfcThenStart(boolean shouldBeCharging) {
    boolean isNfcEnabled;
    ActionTask nfcCheckTask = new ActionTask(this, 6);

    // ActionTask 6 is retried for up to 30 s at one-second intervals. NFC state is then read
    // directly, and a missing adapter counts as disabled.
    RetryUtils.runWithRetry(nfcCheckTask, nfcCheckTimeout, nfcCheckInterval, true);
    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(appContext);
    isNfcEnabled = adapter != null && adapter.isEnabled();
    logger
        .atInfo()
        .withCode(543)
        .logObject("NfcAdapter is enabled: %b", isNfcEnabled);
    // Only a charging start with NFC enabled takes the success post action; every other case takes
    // the failure one through scheduleStart.
    if (shouldBeCharging && isNfcEnabled) {
      scheduler.onSuccess(new StateActionHandler(this, 6));
    } else {
      scheduleStart();
    }
  }

  private void restoreAfterRunner() {
    ClientLogManager.saveClientLog(appContext);

    // The client log is saved and the device state resumed before reboot is called on
    // wifiRestorer.
    deviceState.resume();
    wifiRestorer.reboot();
  }
}
