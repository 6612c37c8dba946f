/*
 * Carries out the post action of an ActionResult for an owner chosen by caseId: CskuManager (0),
 * OtaInstallController (1), EsimProvisioner (2 to 4), and OtaUpdateController (5 and every other
 * value). Each non-delegating branch switches on result.postActionType's ordinal to shut down,
 * clean up, factory reset or, in case 5, start a recharge run. These branches return false for
 * ordinals 1 and 2 and true otherwise, while the EsimProvisioner cases return that owner's answer.
 * The owner is stored as Object and cast per case, so a caseId that does not match the owner's
 * type throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public final class StateActionHandler implements ActionResultMatcher {

  /**
   * Picks the branch in matches and is fixed at construction.
   */
  private final int caseId;
  /**
   * Cast in matches to the type that the caseId expects.
   */
  public final Object owner;

  public StateActionHandler(Object owner, int caseId) {
    this.caseId = caseId;
    this.owner = owner;
  }

  @Override
  public final boolean matches(ActionResult result) {
    switch (this.caseId) {
      case 0: {
        // Cases 0 and 1 first log event 32 and save the client log, so the log is persisted before
        // any shutdown or reset.
        ClientLogManager.logEvent(32);
        CskuManager manager = (CskuManager) this.owner;
        ClientLogManager.saveClientLog(manager.context);
        // Ordinal 1 returns false with no action, 2 shuts down and returns false, 3 resets state,
        // 4 only logs, and 0 depends on the manager's state.
        int ordinal = result.postActionType.ordinal();
        if (ordinal != 0) {
          if (ordinal == 1) {
            return false;
          }

          if (ordinal == 2) {
            manager.shutdown();
            return false;
          }

          if (ordinal == 3) {
            manager.resetState();
          } else if (ordinal == 4) {
            ((auf) ((auf) CskuManager.LOGGER.d()).H(142)).n("CskuManager receives Recharge request!!");
          }
        } else {
          // state is 1-based: 1 shuts down the manager and scheduler, 2 asks the scheduler for a
          // factory reset, and other non-zero values do nothing. A state of 0 throws
          // NullPointerException.
          int state = manager.state;
          int stateIndex = state - 1;
          if (state == 0) {
            throw null;
          }

          if (stateIndex != 0) {
            if (stateIndex == 1) {
              manager.scheduler.factoryReset();
            }
          } else {
            manager.shutdown();
            manager.scheduler.shutDown();
          }
        }
        return true;
      }
      // Follows the same flow as case 0 for OtaInstallController, except that ordinal 3 calls
      // cleanup and ordinal 4 does nothing.
      case 1: {
        ClientLogManager.logEvent(32);
        OtaInstallController controller = (OtaInstallController) this.owner;
        ClientLogManager.saveClientLog(controller.context);
        int ordinal = result.postActionType.ordinal();
        if (ordinal != 0) {
          if (ordinal == 1) {
            return false;
          }

          if (ordinal == 2) {
            controller.shutdown();
            return false;
          }

          if (ordinal == 3) {
            controller.cleanup();
          }
        } else {
          int state = controller.state;
          int stateIndex = state - 1;
          if (state == 0) {
            throw null;
          }

          if (stateIndex != 0) {
            if (stateIndex == 1) {
              controller.taskScheduler.factoryReset();
            }
          } else {
            controller.shutdown();
            controller.taskScheduler.shutDown();
          }
        }
        return true;
      }
      // Cases 2 to 4 hand the whole decision and the return value to
      // EsimProvisioner.handlePostAction.
      case 2:
        return ((EsimProvisioner) this.owner).handlePostAction(result);
      case 3:
        return ((EsimProvisioner) this.owner).handlePostAction(result);
      case 4:
        return ((EsimProvisioner) this.owner).handlePostAction(result);
      // Unlike cases 0 and 1, the client log is saved only for ordinal 1. Ordinal 0 shuts down the
      // controller and scheduler, 2 shuts down and returns false, 3 cleans up after failure, and 4
      // starts a recharge run.
      case 5: {
        OtaUpdateController controller = (OtaUpdateController) this.owner;
        int ordinal = result.postActionType.ordinal();
        if (ordinal != 0) {
          if (ordinal == 1) {
            ClientLogManager.saveClientLog(controller.appContext);
            return false;
          }

          if (ordinal == 2) {
            controller.onShutdown();
            return false;
          }

          if (ordinal != 3) {
            if (ordinal == 4) {
              // Any running process runner, pending handler work and existing charge monitor are
              // stopped before a fresh monitor is created for the recharge.
              Optional runner = Optional.ofNullable(controller.runner);
              if (true == runner.isPresent()) {
                ((ProcessRunner) runner.get()).stop();
              }

              controller.handler.removeCallbacksAndMessages(null);
              Optional monitor = Optional.ofNullable(controller.powerMonitor);
              if (true == monitor.isPresent()) {
                ((ChargeMonitor) monitor.get()).stop();
              }

              controller.powerMonitor = controller.netStateHelper.create();
              ChargeMonitor chargeMonitor = controller.powerMonitor;
              // orElseThrow throws NoSuchElementException when the result carries no post action.
              // The spec comes from that action cast to PostAction2.
              RechargeSpec spec = ((PostAction2) result.postAction.orElseThrow()).rechargeSpec();
              // getAndSet allows one ChargeMonitorImpl run per process. A second request while one
              // is running only logs, and still returns true.
              if (ChargeMonitorImpl.running.getAndSet(true)) {
                ((LogBuilder) ((LogBuilder) ChargeMonitorImpl.LOGGER.atWarning()).withSiteId(730)).log("Another RechargeManager is already running!!");
              } else {
                LoggerFactory logger = ChargeMonitorImpl.LOGGER;
                ((auf) ((auf) logger.c()).H(729)).q("Start the spec(%s)", spec);
                // Null checks on the three spec values that are used below.
                spec.targetSoc().getClass();
                spec.workableSoc().getClass();
                spec.timeoutMinutes().getClass();
                ChargeMonitorImpl rechargeManager = (ChargeMonitorImpl) chargeMonitor;
                rechargeManager.settings = spec;
                rechargeManager.rechargeCallback = (PowerListener) controller;
                rechargeManager.elapsedOffset = 0L;
                rechargeManager.notifier = (AlertThread) rechargeManager.alertThreadFactory.apply("RechargeAlertThread");
                rechargeManager.notifier.start();
                // Backdates the start by delayTimeout. For example, with elapsedRealtime at 100000
                // ms and a 30-second delayTimeout, startElapsedMillis is 70000.
                rechargeManager.startElapsedMillis = SystemClock.elapsedRealtime() - rechargeManager.delayTimeout.toMillis();
                int stopLevel = spec.targetSoc();
                ((auf) ((auf) logger.c()).H(707)).o("Write stopLevel:%s", stopLevel);
                // The stop level is stored both in shared preferences under target_soc and in the
                // sota.charge.stop.level system property.
                rechargeManager.editor().putInt("target_soc", stopLevel).commit();
                SystemPropertyWriter.set("sota.charge.stop.level", String.valueOf(stopLevel));
                SharedPreferences.Editor editor = rechargeManager.editor();
                Optional alertSound = Optional.ofNullable(spec.enableRemovalAlertSound());
                if (true == alertSound.isPresent()) {
                  Boolean enabled = (Boolean) alertSound.get();
                  enabled.booleanValue();
                  alertSound = Optional.ofNullable(enabled);
                }

                // A null enableRemovalAlertSound is stored as TRUE.
                editor.putBoolean("enable_removal_alert_sound", (Boolean) alertSound.orElse(Boolean.TRUE)).commit();
                Supplier timeSupplier = rechargeManager.timeSupplier;
                rechargeManager.executor = Executors.newSingleThreadScheduledExecutor();
                LocalDateTime now = LocalDateTime.now(ZoneId.systemDefault());
                String startTime = now.format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
                // Runs on a new single-thread executor and receives the start time formatted as
                // yyyyMMdd-HHmmss. It first runs after 1 second, then 10 seconds after each run
                // finishes.
                rechargeManager.refreshTask = rechargeManager.executor.scheduleWithFixedDelay(new BatteryStatusRefresher(rechargeManager, startTime), 1L, 10L, TimeUnit.SECONDS);
                // The started flag is set last, after the refresher is scheduled.
                rechargeManager.started.set(true);
              }
            }
          } else {
            controller.cleanupAfterFailure();
          }
        } else {
          controller.onShutdown();
          controller.scheduler.shutDown();
        }
        return true;
      }
      // Handles the post action for every caseId other than 0 to 5. It matches case 5 except that
      // ordinal 4 only logs, and ordinal 0 factory resets unless persist_skip_factory_reset is
      // set.
      default: {
        OtaUpdateController controller = (OtaUpdateController) this.owner;
        int ordinal = result.postActionType.ordinal();
        if (ordinal != 0) {
          if (ordinal == 1) {
            ClientLogManager.saveClientLog(controller.appContext);
            return false;
          }

          if (ordinal == 2) {
            controller.onShutdown();
            return false;
          }

          if (ordinal != 3) {
            if (ordinal == 4) {
              ((auf) ((auf) OtaUpdateController.logger.d()).H(532)).n("Get RECHARGE at postActionOnSuccessfulUpdate!!");
            }
          } else {
            controller.cleanupAfterFailure();
          }
        } else {
          Context context = controller.appContext;
          // Reads the flag from the config shared preferences, defaulting to false. When it is
          // set, the code shuts down instead and does not save the client log here.
          if (context.getSharedPreferences("config", 0).getBoolean("persist_skip_factory_reset", false)) {
            ((auf) ((auf) OtaUpdateController.logger.c()).H(531)).q("Skip factory reset by %s flag", "persist_skip_factory_reset");
            controller.onShutdown();
            controller.scheduler.shutDown();
          } else {
            ClientLogManager.saveClientLog(context);
            controller.scheduler.factoryReset();
          }
        }
        return true;
      }
    }
  }

}
