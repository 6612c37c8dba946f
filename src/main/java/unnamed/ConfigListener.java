/*
 * Runs the step that waits for a configuration app after install. apply() either finishes at once
 * when no app is named, or does three things: it registers a permission-guarded broadcast
 * receiver, launches the app through the session callback and posts a timeout on the shared
 * handler. The listening flag makes apply() and the single later teardown a strict pair. prepare()
 * and onConfigFinished() both unregister the receiver and clear the handler. onConfigFinished()
 * stores the result on the controller, picks its next state and posts ControllerTask 13 so the
 * result is reported on the controller's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.Optional;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

public class ConfigListener implements ApkStep {
  public static final LoggerFactory LOG = LoggerFactory.forName("aab");

  public final ExecutorService executor;
  public final ProvisioningStateStore settings;

  private final StateReporter statusReporter;
  private final Context context;
  private final Handler handler;

  private BroadcastReceiver receiver;
  /**
   * True from receiver registration in apply() until unregisterReceiver(). It blocks a second
   * registration and an unregister of a receiver that was never registered.
   */
  private boolean listening;

  // Set by apply().
  private OtaInstallController session;
  private DiagnosisRequestMessage config;

  @Inject
  public ConfigListener(
      Context context,
      Handler handler,
      ProvisioningStateStore settings,
      StateReporter statusReporter,
      ExecutorService executor) {
    this.context = context;
    this.handler = handler;
    this.settings = settings;
    this.statusReporter = statusReporter;
    this.executor = executor;
  }

  /**
   * Stop timeout task and unregister receiver.
   *
   * <p>It should not be called if it's not listening.
   */
  @Override
  public void prepare() {
    // Throws when not listening, so context.unregisterReceiver() is never reached without a
    // matching registration.
    if (!listening) {
      throw new IllegalStateException("It's not listening.");
    }
    unregisterReceiver();
  }

  @Override
  public boolean isReady() {
    return listening;
  }

  @Override
  public void apply(DiagnosisRequestMessage config, OtaInstallController session) {
    if (listening) {
      throw new IllegalStateException("It's already listening.");
    }

    // An empty name means there is no app to wait for. The state becomes 1 and the controller
    // moves on, with no receiver and no timeout.
    if (config.name.isEmpty()) {
      // No config app to start, finish directly.
      settings.setFinishResult(true);
      FactoryResetConfig meta = session.clientConfig.factoryResetConfig;
      // A missing meta falls back to the default instance, so skipFactoryReset is then read from
      // defaults.
      var skipFactoryReset = (meta == null ? FactoryResetConfig.DEFAULT_INSTANCE : meta).skipFactoryReset;
      session.configStore.setPersistSkipFactoryReset(skipFactoryReset);
      session.state = 1;
      session.scheduleNextStep();
    } else {
      ClientLogManager.logEvent(25);
      statusReporter.startConfigApp();
      // Kept so onConfigFinished() can update this session when the result broadcast arrives.
      this.session = session;
      this.config = config;

      // Set up receiver to listen.
      receiver = new ConfigResultHandler(this);
      var filter = new IntentFilter("com.google.android.factoryota.LISTEN_CONFIG_RESULT");

      // Listen for the intent, guarded by the config result permission.
      context.registerReceiver(
          receiver,
          filter,
          "com.google.android.apps.pixel.factoryota.permission.CONFIG_RESULT",
          null,
          2);

      ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(17))
          .log("Register: %s intent.", "com.google.android.factoryota.LISTEN_CONFIG_RESULT");
      // Set only after registration succeeds, so any later teardown has a registered receiver to
      // remove.
      listening = true;

      // This one action goes through launchPreSetup with config.size. Any other name is launched
      // as a plain intent action. The timeout posted next uses payload.timeoutSeconds, or the
      // default settings when payload is null.
      if (config.name.equals("com.android.setupwizard.OEM_PRE_SETUP")) {
        session.callback.onResultCode(config.size);
      } else {
        var intent = new Intent(config.name);
        session.callback.onIntentReceived(intent);
      }

      // Set up a timeout.
      handler.postDelayed(
          new IndexedRunnable(this, 20, null),
          (config.payload != null ? config.payload : TimeoutSettings.DEFAULT_INSTANCE).timeoutSeconds
              * 1000L);
    }
  }

  /**
   * The flag is cleared first. removeCallbacksAndMessages(null) drops everything pending on this
   * handler, including the timeout posted by apply().
   */
  private void unregisterReceiver() {
    listening = false;
    handler.removeCallbacksAndMessages(null);
    context.unregisterReceiver(receiver);
    ((LogApi) ((LogApi) LOG.atInfo()).withLogSite(18))
        .log("Unregister: %s", "com.google.android.factoryota.LISTEN_CONFIG_RESULT");
  }

  /**
   * After unregistering, factoryReset maps to controller state 2, otherwise to state 1. Task 13
   * then reports installConfig through the controller's wifiPolicy.
   */
  public void onConfigFinished(
      FlagStringMessage config, boolean factoryReset, Optional<Exception> e) {
    unregisterReceiver();
    statusReporter.onConfigureFailed(e);
    var controller = session;
    // Stored on the controller because task 13 reads installConfig only when it runs.
    controller.installConfig = config;
    ((LogApi) ((LogApi) OtaInstallController.LOG.atInfo()).withLogSite(78))
        .log("Config is finish. factoryReset: %s", factoryReset);
    if (factoryReset) {
      controller.state = 2;
    } else {
      controller.state = 1;
    }
    controller.handler.post(new ControllerTask(controller, 13));
  }

  /**
   * Builds a message whose title is the app name, whose enabled field is the factory reset flag
   * and whose summary is empty. copyOnWrite() precedes each write to the builder's instance.
   */
  public static final FlagStringMessage createConfig(String configApp, boolean factoryReset) {
    var builder = FlagStringMessage.DEFAULT_INSTANCE.newBuilderForType();
    builder.ensureMutable();
    FlagStringMessage flagStringMessage = (FlagStringMessage) builder.instance();
    // A null configApp throws NullPointerException here, before any field is set.
    configApp.getClass();
    flagStringMessage.title = configApp;
    builder.ensureMutable();
    ((FlagStringMessage) builder.instance()).enabled = factoryReset;
    builder.ensureMutable();
    ((FlagStringMessage) builder.instance()).summary = "";
    return (FlagStringMessage) builder.build();
  }
}
