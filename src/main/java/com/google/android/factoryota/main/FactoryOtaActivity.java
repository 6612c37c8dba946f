/*
 * Runs the factory OTA screen. It either finishes at once or, when a factory OTA has started and
 * the launching intent carries the setup wizard's OEM pre-setup action, hosts the update flow.
 * onCreate builds a KeepScreenOnViewModel that uses a background launcher thread, plus a
 * ModeManager view model, and sets this activity as ModeManager's listener so results come back
 * through onFinished, onError and onIntentReceived. A static weak reference keeps one live
 * instance, and later duplicates finish themselves. On exit, finishSetupWizard either starts the
 * setup wizard's NEXT intent with a result code or sets RESULT_OK, and a back press stops the
 * running mode's process before ending through onFinished.
 */
package com.google.android.factoryota.main;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.AttributionSource;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.permission.PermissionManager;
import android.view.Window;

import com.google.android.factoryota.R;

import java.util.Objects;
import java.util.Optional;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import unnamed.ClickListener;
import unnamed.ChargeMonitor;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DiagnosisCollectorApi;
import unnamed.DispatchRunnable2;
import unnamed.EsimExecutor;
import kotlinx.coroutines.Job;
import unnamed.EsimProvisioner;
import unnamed.Helpers;
import unnamed.FactoryOtaControl;
import unnamed.GeneratedComponentActivity;
import unnamed.HceServiceStarter;
import unnamed.InstallationProcess;
import unnamed.KeepScreenOnViewModel;
import unnamed.KeepScreenOnViewModelFactory;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;
import unnamed.UpdateType;
import unnamed.OtaEventListener;
import unnamed.OtaLog;
import unnamed.OtaUpdateController;
import unnamed.ProvisioningListener;
import unnamed.ProvisioningStateStore;
import unnamed.ResultReporter2;
import kotlinx.coroutines.JobKt;
import unnamed.SetupBuilder;
import unnamed.SingletonFlag;
import unnamed.SystemUtils;
import unnamed.UpdateController;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import unnamed.ExceptionLogger;

/**
 * An activity that starts the OTA process. It might also be part of SetupWizard and should be handled
 * accordingly.
 */
public class FactoryOtaActivity extends GeneratedComponentActivity implements OtaEventListener {

  public static final LoggerFactory logger =
      LoggerFactory.forName("com.google.android.factoryota.main.FactoryOtaActivity");

  /**
   * Holds the live activity for the duplicate check in onCreate. It is weak so a destroyed
   * activity can still be collected, and an empty, finishing or destroyed entry counts as free.
   */
  private static WeakReference activityRef = new WeakReference(null);

  @Inject public ProvisioningStateStore executorHelper;
  @Inject public HceServiceStarter settings;
  /**
   * Runs the action dispatch task that onCreate submits.
   */
  @Inject public ExecutorService executor;
  @Inject public DiagnosisCollectorApi dependency;
  /**
   * Set only on the factory OTA path of onCreate. onFinished reads null here as a sign that the
   * launcher thread was never created.
   */
  private KeepScreenOnViewModel viewModel;
  /**
   * Also set only on that path. As a view model it outlives activity recreation, so onCreate
   * points its listener at the current activity each time.
   */
  private ModeManager modeManager;
  /**
   * Background thread whose looper backs the handler given to KeepScreenOnViewModelFactory.
   * onFinished quits it.
   */
  HandlerThread launcherThread;

  /**
   * Clears the static reference only when it points at this instance. A duplicate that finished
   * itself in onCreate and is then destroyed therefore leaves the first activity's reference in
   * place.
   */
  private final void clearActivityRef() {
    if (equals(activityRef.get())) {
      activityRef.clear();
      ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(374)).log("factoryOtaActivityRef clear");
    }
  }

  /**
   * Hands control back to the setup wizard. When the launching intent has isSetupFlow true, it
   * starts the wizard's NEXT action carrying the wizard bundles, six boolean setup flags, the
   * lifecycle value, the theme and the given result code. Otherwise it only sets RESULT_OK (-1).
   * For example, onError(2) during setup sends a NEXT intent whose ResultCode is 2.
   */
  private final void finishSetupWizard(int resultCode) {
    Intent intent = getIntent();
    if (intent != null && intent.getBooleanExtra("isSetupFlow", false)) {
      ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(389))
          .logInt("Start setup wizard with next intent with result code:%d", resultCode);
      try {
        Intent intent2 = getIntent();
        Intent intent3 = new Intent("com.android.wizard.NEXT");
        intent3.putExtra("wizardBundle", intent2.getBundleExtra("wizardBundle"));
        intent3.putExtra("pendingActivityMetadata", intent2.getBundleExtra("pendingActivityMetadata"));
        // A flag missing from the launching intent is copied as false, so the NEXT intent always
        // carries all six.
        for (String flag : Arrays.asList(
            "firstRun",
            "deferredSetup",
            "preDeferredSetup",
            "portalSetup",
            "isSetupFlow",
            "isSuwSuggestedActionFlow")) {
          intent3.putExtra(flag, intent2.getBooleanExtra(flag, false));
        }
        intent3.putExtra("suw_lifecycle", intent2.getIntExtra("suw_lifecycle", 0));
        intent3.putExtra("theme", intent2.getStringExtra("theme"));
        intent3.putExtra("com.android.setupwizard.ResultCode", resultCode);
        intent3.putExtra("theme", intent2.getStringExtra("theme"));
        startActivity(intent3);
      } catch (ActivityNotFoundException e) {
        ExceptionLogger.logWithCause(
            "Failed to start next setup wizard activity, falling back to RESULT_OK",
            '\u0186',
            (LogBuilder) logger.atSevere(),
            e);
        // When no activity handles the NEXT action, the activity reports RESULT_OK to its caller
        // instead.
        setResult(-1);
      }

    } else {
      ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(388))
          .log("Unable to detect setup wizard so set RESULT_OK");
      setResult(-1);
    }
  }

  /**
   * Never calls the superclass, so back does not close the screen directly. Once a mode has
   * started, it stops at most one process, checked in the order RDM, CSKU, eSIM, then OTA, and
   * then ends through the listener's onFinished. A mode whose process is not running falls through
   * to the OTA check. Before start, back does nothing.
   */
  @Override
  public final void onBackPressed() {
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(381)).log("onBackPressed");
    ModeManager modeManager = this.modeManager;
    if (modeManager.started) {
      // Stop whichever process is running for the current mode.
      InstallationProcess rdmController;
      if (modeManager.getMode().equals(UpdateType.RDM) && (rdmController = modeManager.rdmController).isRunning()) {
        rdmController.stop();
      } else {
        UpdateController cskuManager;
        if (modeManager.getMode().equals(UpdateType.CSKU) && (cskuManager = modeManager.cskuManager).isRunning()) {
          cskuManager.stop();
        } else {
          if (modeManager.getMode().equals(UpdateType.ESIM) && modeManager.getEsimManager().getRunning().get()) {
            EsimProvisioner esimProvisioner = modeManager.getEsimManager();
            // compareAndSet claims the stop, so only the caller that flips running from true to
            // false tears the eSIM parts down. A second, racing stop only logs a warning.
            if (!esimProvisioner.getRunning().compareAndSet(true, false)) {
              ((LogBuilder)
                      ((LogBuilder) EsimProvisioner.Companion.getLOGGER().atWarning())
                          .withSiteId(246))
                  .log("EsimManager is not running.");
            } else {
              ((LogBuilder) ((LogBuilder) EsimProvisioner.Companion.getLOGGER().atInfo()).withSiteId(245))
                  .log("Stopping eSIM process.");
              ProvisioningListener listener = esimProvisioner.getDownloader();
              // The downloader is reset only when isCancelled reports true. The executor and
              // reporter below are cancelled only while they report running.
              if (true != listener.isCancelled()) {
                listener = null;
              }
              if (listener != null) {
                listener.reset();
              }
              EsimExecutor executor = esimProvisioner.getExecutor();
              if (true != executor.isRunning()) {
                executor = null;
              }
              if (executor != null) {
                executor.cancel();
              }
              ResultReporter2 resultReporter = esimProvisioner.getReporter();
              if (true != resultReporter.isRunning()) {
                resultReporter = null;
              }
              if (resultReporter!= null) {
                resultReporter.cancel();
              }
              // The coroutine job, if any, is cancelled with a reason, and the stored state is
              // then set to null either way.
              Job esimState = esimProvisioner.getEsimState();
              if (esimState != null) {
                JobKt.cancel(esimState, "eSIM process stopped by user.", null);
              }
              esimProvisioner.setEsimState(null);

            }
          } else {
            OtaUpdateController otaManager = modeManager.otaManager;
            if (otaManager.running) {
              ((LogBuilder) ((LogBuilder) ModeManager.logger.atInfo()).withSiteId(400))
                  .log("Stop OTA process.");
              if (!otaManager.running) {
                ((LogBuilder) ((LogBuilder) OtaUpdateController.logger.atInfo())
                    .withSiteId(542))
                    .log("It's not running.");
              } else {
                ((LogBuilder) ((LogBuilder) OtaUpdateController.logger.atInfo())
                    .withSiteId(541))
                    .logArg(
                        "Stop OTA process restoreWifiMediator: %b",
                        otaManager.wifiMediator.enableWifiMediator());
                // Teardown order matters. The Wi-Fi mediator is re-enabled inside the log call
                // above, then the runner stops and device state resumes. Pending handler work is
                // removed before its thread quits, and any charge monitor is stopped and dropped
                // before running is cleared.
                otaManager.runner.stop();
                otaManager.deviceState.resume();
                otaManager.handler.removeCallbacksAndMessages(null);
                otaManager.handlerThread.quitSafely();
                Optional optional = Optional.ofNullable(otaManager.powerMonitor);
                if (true != optional.isPresent()) {
                  optional = null;
                }
                if (optional != null) {
                  ((ChargeMonitor) optional.get()).stop();
                }
                otaManager.powerMonitor = null;
                otaManager.running = false;
              }
            }
          }
        }
      }
      // suwController was set to this activity in onCreate, so this runs onFinished and closes the
      // screen. Clearing started makes a repeated back press a no-op.
      modeManager.suwController.onFinished();
      modeManager.started = false;
    }
  }

  /**
   * Decides at startup whether to run the factory OTA flow. If so, it sets up the UI, the launcher
   * thread and the view models; otherwise it exits through onFinished right away.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SetupBuilder setupBuilder = new SetupBuilder(0);
    setupBuilder.setContext(getApplicationContext());
    FactoryOtaControl factoryOtaControl = setupBuilder.build();
    factoryOtaControl.readProperties();
    // Both a started factory OTA and the OEM pre-setup action are required. A launch with any
    // other action, or with a null intent, skips the flow.
    boolean doFactoryOta =
        factoryOtaControl.isFactoryOtaStarted()
            && (getIntent() != null
                && Objects.equals(
                    getIntent().getAction(), "com.android.setupwizard.OEM_PRE_SETUP"));
    if (doFactoryOta) {
      FactoryOtaActivity existingInstance = (FactoryOtaActivity) activityRef.get();
      ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(392))
          .logArg("existingInstance: %s", existingInstance);
      // A finishing or destroyed earlier instance does not block this one. A live one makes this
      // launch finish before any setup, so only the first instance stays.
      if (existingInstance == null || existingInstance.isFinishing() || existingInstance.isDestroyed()) {
        activityRef = new WeakReference(this);
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(393))
            .log("Setup factoryOtaActivityRef");
      } else {
        ((LogBuilder) ((LogBuilder) logger.atWarning()).withSiteId(394))
            .log("Duplicate FactoryOtaActivity.");
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(382))
            .log("Finish this Activity.");
        finish();
        return;
      }
    }
    // A missing version becomes an empty string, which only switches the log to a warning.
    String version = (String) SystemUtils.getAppVersion(this).orElse("");
    if (!version.isEmpty()) {
      ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(380))
          .logArg("<< Beginning of Factory OTA >> [APP version = %s ]", version);
    } else {
      ((LogBuilder) ((LogBuilder) logger.atWarning()).withSiteId(379))
          .log("Can not get the app version");
    }
    Intent intent = getIntent();
    // The dispatch task runs for any non-null action, whether or not the OTA flow runs.
    String action = intent != null ? intent.getAction() : null;
    if (action != null) {
      executor.execute(
          new DispatchRunnable2(this, action, 13));
    } else {
      ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(391))
          .log(
              "Due to intent action == null, HCE service is not triggered");
    }
    if (doFactoryOta) {
      // Copies the SKIP_NETWORK extra, defaulting to false, into a process-wide flag.
      SingletonFlag.INSTANCE.enabled = getIntent().getBooleanExtra("SKIP_NETWORK", false);
      // The consentless bug report permission is attempted only on debug builds at API 34 or
      // above. Other builds only log why it is skipped.
      if (!SystemUtils.isDebugBuild()) {
        ((LogBuilder) ((LogBuilder) OtaLog.logger.atInfo()).withSiteId(200))
            .log("can't enable ConsentlessBugReport at user sign");
      } else if (Build.VERSION.SDK_INT >= 34) {
        int myUid = Process.myUid();
        AttributionSource attributionSource =
            new AttributionSource.Builder(myUid)
                .setPackageName(getPackageName())
                .build();
        int result =
            getSystemService(PermissionManager.class)
                .checkPermissionForDataDelivery(
                    "android.permission.CAPTURE_CONSENTLESS_BUGREPORT_ON_USERDEBUG_BUILD",
                    attributionSource,
                    null);
        ((LogBuilder) ((LogBuilder) OtaLog.logger.atInfo()).withSiteId(201))
            .logArg(
                "permission.CAPTURE_CONSENTLESS_BUGREPORT_ON_USERDEBUG_BUILD is granted? %s",
                result == PackageManager.PERMISSION_GRANTED);
        if (result == PackageManager.PERMISSION_GRANTED) {
          ((LogBuilder) ((LogBuilder) OtaLog.logger.atInfo()).withSiteId(198))
              .log("already have ConsentlessBugReport permission");
        } else {
          // Without the permission, the matching app op is set to MODE_ALLOWED for this app's uid
          // and package. Any failure is caught so startup continues.
          AppOpsManager appOpsManager = getSystemService(AppOpsManager.class);
          try {
            // Any failure is logged and startup continues.
            appOpsManager.setMode(
                "android:capture_consentless_bugreport_on_userdebug_build", Process.myUid(),
                getPackageName(),
                AppOpsManager.MODE_ALLOWED);
            ((LogBuilder)
                    ((LogBuilder) OtaLog.logger.atInfo()).withSiteId(196))
                .log("ConsentlessBugReport enabled at userdebug success by AppOps");
          } catch (Throwable e) {
            ExceptionLogger.logWithCause(
                "AppOpsManager call error", '\u00c5', (LogBuilder) OtaLog.logger.atWarning(), e);
          }
        }
      } else {
        ((LogBuilder) ((LogBuilder) OtaLog.logger.atInfo()).withSiteId(199))
            .logInt("can't enable ConsentlessBugReport at API %d", Build.VERSION.SDK_INT);
      }

      setContentView(R.layout.main);
      Window window = getWindow();
      // The thread must be started before getLooper, and its looper backs the handler handed to
      // the screen view model.
      HandlerThread launcherThread = (this.launcherThread = new HandlerThread("OtaServiceLauncher"));
      launcherThread.start();
      Looper otaServiceLauncherThreadLooper = launcherThread.getLooper();
      Handler otaServiceLaucherHandler = new Handler(otaServiceLauncherThreadLooper);

      // KeepScreenOnViewModel needs a custom factory to receive the window and handler.
      // ModeManager below uses the activity's default factory and creation extras.
      ViewModelProvider viewModelProvider = new ViewModelProvider(
              this,
              new KeepScreenOnViewModelFactory(
                  this, window, otaServiceLaucherHandler));
      viewModel = (KeepScreenOnViewModel)
          viewModelProvider.get(KeepScreenOnViewModel.class);

      ViewModelStore viewModelStore = getViewModelStore();
      ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
      CreationExtras extras = getDefaultViewModelCreationExtras();

      ViewModelProvider viewModelProvider2 = new ViewModelProvider(
          viewModelStore, defaultViewModelProviderFactory, extras);

      ModeManager modeManager = (ModeManager)
          viewModelProvider2.get(ModeManager.class);
      modeManager.suwController = this;
      this.modeManager = modeManager;
      findViewById(R.id.collect_diagnosis).setOnClickListener(new ClickListener(this, 3));
    } else {
      // viewModel is still null here, so onFinished skips the service and thread and only reports
      // RESULT_OK and finishes.
      onFinished();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Drops the static reference too, so a later launch does not see this instance.
    clearActivityRef();
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(383)).log("onDestroy");
  }

  @Override
  public final void onPause() {
    super.onPause();
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(384)).log("onPause");
  }

  @Override
  public final void onResume() {
    super.onResume();
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(385)).log("onResume");
  }

  /**
   * Stops the service the view model has bound, if any, using the context held in its weak
   * reference, and quits the launcher thread. It then reports RESULT_OK (-1) to the setup wizard
   * and finishes.
   */
  @Override
  public final void onFinished() {
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(375)).log("exit OTA process");
    if (viewModel != null) {
      if (viewModel.boundService != null) {
        Context context = (Context) viewModel.contextRef.get();
        Intent intent = viewModel.createServiceIntent();
        context.stopService(intent);
      }

      launcherThread.quitSafely();
    }
    clearActivityRef();
    finishSetupWizard(-1);
    finish();
  }

  /**
   * Only forwards the code to the setup wizard. Unlike onFinished, it does not finish the
   * activity, stop the service or quit the thread.
   */
  @Override
  public final void onError(int errorCode) {
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(386))
        .logInt("Send back SUW intent with result code: %d", errorCode);
    finishSetupWizard(errorCode);
  }

  @Override
  public final void onIntentReceived(Intent resolvedIntent) {
    ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(387))
        .logArg("Start activity with config intent action: %s", resolvedIntent.getAction());
    // Launches whatever intent the running mode resolved.
    startActivity(resolvedIntent);
  }
}
