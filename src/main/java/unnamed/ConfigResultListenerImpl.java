/*
 * Waits for the provisioning app to report its config result and then finishes the OtaInstaller2
 * session. startListening finishes at once when the config has no action; otherwise it registers a
 * ConfigResultReceiver, launches the action, and posts a timeout task, or finishes immediately
 * with a synthetic success when the result is marked skipped. finishWithResult unregisters, stores
 * the result in the session, sets its install state and posts tag 17 on the session's handler. It
 * relies on the receiver and session that startListening stored, so it runs only after a
 * registration.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Implementation of {@link ConfigResultListener}. Receives result config broadcast from the actual
 * provisioning client APP.
 */
public class ConfigResultListenerImpl implements ConfigResultListener {

    public static final ahm logger = ahm.i("vh");

    private final Context context;
    private final Handler handler;
    public final ConfigStore statusReporter;
    private final ReportEventListener resultHandler;
    private BroadcastReceiver receiver;
    private StatusMessage pendingConfig;
    private OtaInstaller2 session;
    private boolean listening;

    @Inject
    public ConfigResultListenerImpl(
            Context context,
            Handler handler,
            ConfigStore statusReporter,
            ReportEventListener resultHandler) {
        this.context = context;
        this.handler = handler;
        this.statusReporter = statusReporter;
        this.resultHandler = resultHandler;
    }

    /**
     * Builds a RouteRequest from the default instance carrying the code, reflow flag and message;
     * code.getClass() rejects a null code with NullPointerException.
     */
    public static final RouteRequest buildResult(String code, boolean reflow, String message) {
        asp builder = RouteRequest.DEFAULT_INSTANCE.h();
        if (!builder.b.r()) {
            builder.g();
        }
        ass messageType = builder.b;
        RouteRequest provisioningResult = (RouteRequest) messageType;
        code.getClass();
        provisioningResult.resultCode = code;
        if (!messageType.r()) {
            builder.g();
        }
        ass current = builder.b;
        ((RouteRequest) current).reflow = reflow;
        if (!current.r()) {
            builder.g();
        }
        ((RouteRequest) builder.b).message = message;
        return (RouteRequest) builder.c();
    }

    private final void unregisterReceiver() {
        // Clears listening and all handler work first so the pending timeout task cannot fire
        // after a result is taken.
        listening = false;
        handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(receiver);
        logger.c().G(18).q("Unregister: %s", CONFIG_RESULT_INTENT);
    }

    @Override
    public final void stopListening() {
        if (!listening) {
            throw new WifiStateException("It's not listening.");
        }
        unregisterReceiver();
    }

    @Override
    public final boolean isListening() {
        return listening;
    }

    @Override
    public final void startListening(StatusMessage clientConfig, OtaInstaller2 installer) {
        if (listening) {
            throw new WifiStateException("It's already listening.");
        }
        // An empty action means there is nothing to wait for: the config counts as successful and
        // the installer finishes straight away without a receiver.
        if (clientConfig.action.isEmpty()) {
            statusReporter.setConfigSuccessful(true);
            ConfigStore preferences = installer.preferences;
            BooleanMessage flag = installer.clientConfig.configFlag;
            if (flag == null) {
                flag = BooleanMessage.DEFAULT_INSTANCE;
            }
            preferences.setConfigFlag(flag.value);
            installer.installState = 1;
            installer.postInstall();
            return;
        }
        ClientLog.logEvent(25);
        resultHandler.stopListening();
        session = installer;
        pendingConfig = clientConfig;
        receiver = new ConfigResultReceiver(this);
        IntentFilter filter = new IntentFilter(CONFIG_RESULT_INTENT);
        // Only broadcasts from senders holding the CONFIG_RESULT permission reach the receiver.
        context.registerReceiver(receiver, filter, "com.google.android.apps.pixel.factoryota.permission.CONFIG_RESULT", null, 2);
        logger.c().G(17).q("Register: %s intent.", CONFIG_RESULT_INTENT);
        listening = true;
        ConfigStore reporter = statusReporter;
        if (!reporter.isConfigResultSkipped()) {
            // The setup wizard's pre-setup action goes through startPreSetup with the config's
            // order; any other action is started as an activity.
            if (pendingConfig.action.equals("com.android.setupwizard.OEM_PRE_SETUP")) {
                OtaInstaller2 target = session;
                int order = pendingConfig.order;
                target.callback.startPreSetup(order);
            } else {
                OtaInstaller2 target = session;
                Intent intent1 = new Intent(pendingConfig.action);
                target.callback.startActivity(intent1);
            }
            Handler handler = this.handler;
            DelayedTask task = new DelayedTask(this, 3);
            ash timeoutConfig = clientConfig.timeout;
            // Timeout tag 3 is posted after the config's timeout value times 1000, the
            // milliseconds postDelayed expects, e.g. 60 becomes 60000 ms; an unset timeout uses
            // the default instance.
            handler.postDelayed(task, (timeoutConfig == null ? ash.a : timeoutConfig).b * 1000L);
            return;
        }
        reporter.setConfigSuccessful(true);
        // The receiver just registered is removed again by finishWithResult, which records a
        // success with no factory reset and an empty error code.
        finishWithResult(buildResult("RESULT_RDM_SETUP_SUCCESSFUL", false, "SKIP_CONFIG_RESULT = true"), false, Optional.of(""));
    }

    public final void finishWithResult(RouteRequest result, boolean factoryReset, Optional<String> errorCode) {
        unregisterReceiver();
        resultHandler.onConfigReceived(errorCode);
        session.installationInfo = result;
        OtaInstaller2.logger.c().G(76).q("Config is finish. factoryReset: %s", factoryReset);
        // installState becomes 2 when a factory reset was requested and 1 otherwise.
        session.installState = true == factoryReset ? 2 : 1;
        session.handler.post(new DelayedTask(session, 17));
    }

    static final String CONFIG_RESULT_INTENT = "com.google.android.factoryota.LISTEN_CONFIG_RESULT";
    static final String CONFIG_RESULT_EXTRA = "CONFIG_RESULT";
    static final String RESULT_CODE_KEY = "RESULT_CODE";
    static final String NUMBER_RESULT_CODE_KEY = "NUMBER_RESULT_CODE";
    static final String REFLOW_KEY = "REFLOW";
    static final String FACTORY_RESET_KEY = "FACTORY_RESET";
    static final String SUCCESSFUL_KEY = "SUCCESSFUL";
}
