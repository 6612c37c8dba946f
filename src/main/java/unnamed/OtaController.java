/*
 * Coordinates the OTA flow. A charge completion, ignored unless `running` is set, stops the charge
 * session and starts a runner built by `runnerFactory` with this object as callback. The runner's
 * outcome returns through `finish`, whose exit action leads to cleanup, an NFC-dependent
 * scheduling path, or a stage-2 runner built from the component factory. The constructor starts
 * the "ota" thread and binds `handler` to its looper before `runnerFactory` is built. `release`
 * quits that thread, so anything posted to `handler` afterwards no longer runs.
 */
package unnamed;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.time.Duration;

/** A default flow controller to run OTA steps. */
public class OtaController implements ProcessCallback, ChargeCallback {

    public static final LoggerFactory log = LoggerFactory.getLogger("abf");

    /** Polling delay to wait for the requested condition to be satisfied. */
    private static final Duration pollInterval = Duration.ofSeconds(1);

    /** Retry timeout for the task started before the NFC check. */
    private static final Duration timeout = Duration.ofSeconds(30);

    public final Context context;
    /**
     * Started in the constructor; its looper backs both `handler` and `runnerFactory`.
     */
    public final HandlerThread thread = new HandlerThread("ota");

    /** The handler on the "ota" thread. */
    public final Handler handler;

    private final PowerManagerWrapper cleanup;

    public final WifiMediatorState wifiMediator;
    public final ZombieProperty powerController;
    public final DeviceStatus netConnection;
    public final PostActionHandler scheduler;
    public final FileHolder runnerFactory;

    public final RechargeManagerProvider config;

    /** Charge callbacks are ignored while this flag is false. */
    public boolean running;

    /**
     * The runner started most recently, replaced on each charge completion and on the stage-2
     * path.
     */
    public OtaRunner chargeHandler;

    /** An object that encapsulates charge procedure. */
    public RechargeManager session;



    public OtaController(Context context, ZombieProperty powerController,
                        DeviceStatus deviceStatus, PowerManagerWrapper cleanup, PostActionHandler scheduler,
                        DeviceConfig listener, OtaController2 config,
                        WifiMediatorState wifiMediator, RechargeManagerProvider chargeConfig) {
        // Keeps the application context for the NFC lookup and client log, while `runnerFactory`
        // is given the original `context` argument.
        this.context = context.getApplicationContext();
        this.powerController = powerController;
        this.netConnection = deviceStatus;
        this.cleanup = cleanup;
        this.scheduler = scheduler;
        // Must precede `getLooper()`, which returns null for a thread that has not started, and a
        // Handler cannot be built on a null looper.
        thread.start();
        Looper mainLooper = thread.getLooper();
        handler = new Handler(mainLooper);
        powerController.persist();

        this.wifiMediator = wifiMediator;
        this.config = chargeConfig;


        runnerFactory = new FileHolder(context, handler.getLooper(), listener, config);
    }

    /**
     * Callers must set `session` before turning `running` on, since this path calls
     * `session.stop()` unconditionally.
     */
    @Override
    public final void onChargeComplete() {
        log.atInfo().withLine(426).log("onChargeComplete");
        if (!running) {
            log.atInfo().withLine(427).log("Return onChargeComplete due to running flag");
            return;
        }
        this.session.stop();
        this.chargeHandler = this.runnerFactory.createRunner();
        chargeHandler.startSimple(this);
    }

    @Override
    public final void onChargeFailed() {
        log.atInfo().withLine(428).log("onChargeFailed");
        if (!running) {
            log.atInfo().withLine(429).log("Return onChargeFailed due to running flag");
            return;
        }
        // The failure work runs as a task posted to the "ota" thread rather than on the caller's
        // thread.
        handler.post(new TaskRunnable(this, 5));
    }

    /**
     * Routing depends on the declaration order of `ExitAction` constants, so reordering them
     * changes behavior; any ordinal not listed does nothing.
     */
    @Override
    public final void finish(ExitAction result, Bundle paramsStage2) {
        log.atInfo().withLine(430).log("runner result: %s", result);
        // Dispatches on the ordinal of the runner's exit action.
        switch (result.ordinal()) {
            case 0:
            case 1:
            case 5:
                cleanUp();
                break;
            case 2:
                checkNfcThenRun(true);
                break;
            case 4:
                checkNfcThenRun(false);
                break;
            case 3:
                // Assumes the factory holds an `OtaComponentFactory`; any other type throws
                // ClassCastException here.
                OtaComponentFactory factory = (OtaComponentFactory) this.runnerFactory.componentFactory;
                DeviceStatus deviceStatus = factory.createConnectionConfig(2);
                OtaService wifiConnection = factory.createWifiConnection();
                Cancellable downloadConnection = factory.createDownloadConnection();
                OtaErrorHandler errorHandler = OtaComponentFactory.getOtaErrorHandler();
                RouteReachabilityChecker reachability = factory.createReachability();
                OtaRunner stage2 = new Stage2Runner(factory.context, factory.looper, deviceStatus,
                        wifiConnection, downloadConnection, errorHandler, reachability, factory.config);
                this.chargeHandler = stage2;
                // `paramsStage2` from the finished runner is handed unchanged to the stage-2
                // runner.
                stage2.start(this, paramsStage2);
                break;
        }
    }

    /**
     * Hands a code-2 action to the scheduler through its `onFailed` entry.
     */
    public final void scheduleNextStep() {
        PostActionHandler2 onSuccess = new PostActionHandler2(this, 2);
        this.scheduler.onFailed(onSuccess);
    }

    /**
     * Runs the retried task, then schedules the NFC step if it is wanted and the NFC adapter is
     * enabled, otherwise the next step.
     *
     * @param isWaitNFC whether the NFC step is wanted.
     */
    private final void checkNfcThenRun(boolean isWaitNFC) {
        Duration nfcTimeout = timeout;
        TaskRunnable runnable = new TaskRunnable(this, 4);
        // Retried under a 30 s limit with a 1 s poll interval; the NFC check comes after this
        // call.
        RetryRunner.runWithRetryLogged(runnable, nfcTimeout, pollInterval);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // A device without an NFC adapter gives null here and is treated as disabled.
        boolean isEnabled = nfcAdapter != null && nfcAdapter.isEnabled();
        log.atInfo().withLine(436).log("NfcAdapter is enabled: %b", isEnabled);

        // Example: NFC wanted and enabled posts the code-3 action through `onSuccess`; wanted but
        // disabled, or not wanted, falls through to `scheduleNextStep`.
        if (isWaitNFC && isEnabled) {
            PostActionHandler2 cb = new PostActionHandler2(this, 3);
            scheduler.onSuccess(cb);
        } else {
            scheduleNextStep();
        }
    }

    /** Logs the Wi-Fi mediator restore result and releases the OTA state. */
    public final void shutdown() {
        // `enable()` runs as a log argument, so it is evaluated whatever the log level.
        log.atInfo().withLine(431).log("Shutdown. restoreWifiMediator: %b", wifiMediator.enable());
        release();
    }

    /**
     * Unlike `cleanUp`, this also clears the power controller and stops the "ota" thread instead
     * of calling `powerOn`.
     */
    public final void release() {
        ClientLog.saveClientLog(context);
        netConnection.restoreSettings();
        powerController.clear();
        // Messages already due still run; later posts to `handler` are not delivered.
        thread.quitSafely();
    }

    private final void cleanUp() {
        ClientLog.saveClientLog(context);
        netConnection.restoreSettings();
        cleanup.powerOn();
    }
}
