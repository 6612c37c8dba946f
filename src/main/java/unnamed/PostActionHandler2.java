/*
 * Reacts to the outcome of an action by running a follow-up step on an owner object, chosen by the
 * kind given at construction. The target is cast per kind: 0 to CskuManagerImpl, 1 to
 * OtaInstaller2, and 2 or any other value to OtaController. Within each kind, the post-action
 * type's ordinal picks shutdown, factory reset, cleanup, log saving or, for kind 2, starting a
 * ChargeController recharge. The boolean each branch returns is handed back to whoever calls
 * onActionResult.
 */
package unnamed;

import android.content.Context;

import java.util.Optional;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class PostActionHandler2 implements ActionResultListener {
    /**
     * Selects which branch of onActionResult runs and so the type target is cast to; a target of
     * another type fails with ClassCastException.
     */
    private final int kind;
    /**
     * Owner object that every branch calls into; it is never null-checked before use.
     */
    public final Object target;

    public PostActionHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.ActionResultListener
    public final boolean onActionResult(ActionResult actionResult) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Kind 0 logs event 32 and saves the client log before looking at the result, so both
            // happen for every post-action type.
            case 0: {
                ClientLog.logEventCode(32);
                CskuManagerImpl cskuManagerImpl = (CskuManagerImpl) obj;
                ClientLog.saveClientLog(cskuManagerImpl.context);
                // Ordinals above 4 reach the default and return true without further work.
                switch (actionResult.postActionType.ordinal()) {
                    case 0: {
                        int installState = cskuManagerImpl.installState;
                        // installState counts from 1, so state maps 1 to 0 and 2 to 1; for example
                        // installState 2 gives state 1 and a factory reset, while 3 or more does
                        // nothing but still returns true.
                        int state = installState - 1;
                        // installState is never left unset here
                        if (installState == 0) {
                            // throw null raises a NullPointerException.
                            throw null;
                        }
                        if (state != 0) {
                            if (state == 1) {
                                cskuManagerImpl.taskExecutor.factoryReset();
                            }
                        } else {
                            // The manager is shut down before its task executor's shutDown is
                            // called.
                            cskuManagerImpl.shutdown();
                            cskuManagerImpl.taskExecutor.shutDown();
                        }
                        return true;
                    }
                    // Ordinal 1 does nothing and returns false, as does ordinal 2 after shutting
                    // the manager down.
                    case 1:
                        return false;
                    case 2:
                        cskuManagerImpl.shutdown();
                        return false;
                    case 3:
                        cskuManagerImpl.clearState();
                        return true;
                    // Ordinal 4 only logs a warning; this kind starts no recharge.
                    case 4:
                        ((LogBuilder) ((LogBuilder) CskuManagerImpl.logger.atWarning()).atLine(139)).log("CskuManager receives Recharge request!!");
                        return true;
                    default:
                        return true;
                }
            }
            // Kind 1 mirrors kind 0 with the same installState mapping, but calls cleanUp for
            // ordinal 3 and has no ordinal 4 branch, so 4 reaches the default and returns true
            // silently.
            case 1: {
                ClientLog.logEventCode(32);
                OtaInstaller2 otaInstaller2 = (OtaInstaller2) obj;
                ClientLog.saveClientLog(otaInstaller2.context);
                switch (actionResult.postActionType.ordinal()) {
                    case 0: {
                        int installState = otaInstaller2.installState;
                        int state = installState - 1;
                        // installState is never left unset here
                        if (installState == 0) {
                            throw null;
                        }
                        if (state != 0) {
                            if (state == 1) {
                                otaInstaller2.taskRunner.factoryReset();
                            }
                        } else {
                            otaInstaller2.shutdown();
                            otaInstaller2.taskRunner.shutDown();
                        }
                        return true;
                    }
                    case 1:
                        return false;
                    case 2:
                        otaInstaller2.shutdown();
                        return false;
                    case 3:
                        otaInstaller2.cleanUp();
                        return true;
                    default:
                        return true;
                }
            }
            // Kind 2 logs no event code; it saves the client log only for ordinal 1 and handles
            // ordinal 4 by restarting charging.
            case 2: {
                OtaController otaController = (OtaController) obj;
                int ordinal = actionResult.postActionType.ordinal();
                // Ordinal 0 here always shuts down, with no installState check and no factory
                // reset.
                if (ordinal == 0) {
                    otaController.shutdown();
                    otaController.scheduler.shutDown();
                    return true;
                } else if (ordinal == 1) {
                    ClientLog.saveClientLog(otaController.context);
                    return false;
                } else if (ordinal == 2) {
                    otaController.shutdown();
                    return false;
                } else if (ordinal == 3) {
                    otaController.release();
                    return true;
                } else if (ordinal == 4) {
                    // Passing null to removeCallbacksAndMessages removes every queued callback and
                    // message on that handler; the pending work and the old charge controller are
                    // each handed to a CleanupConsumer only when non-null, and all of this happens
                    // before the replacement controller is created.
                    Optional.ofNullable(otaController.pendingWork).ifPresent(new CleanupConsumer(2));
                    otaController.handler.removeCallbacksAndMessages(null);
                    Optional.ofNullable(otaController.chargeController).ifPresent(new CleanupConsumer(0));
                    otaController.chargeController = otaController.chargeControllerFactory.create();
                    ChargeController chargeController = otaController.chargeController;
                    // orElseThrow throws NoSuchElementException when the result carries no
                    // context, and the cast requires that context to be a RechargeSpec.
                    ChargeSpec spec = ((RechargeSpec) actionResult.postActionContext.orElseThrow()).getSpec();
                    ((LogBuilder) ((LogBuilder) ChargeController.logger.atInfo()).atLine(585)).logFormat("Start the spec(%s)", spec);
                    // null checks
                    spec.getStopLevel().getClass();
                    spec.getStartLevel().getClass();
                    spec.getTimeout().getClass();
                    // A second start on the same controller only logs, leaving its spec, callback
                    // and schedule unchanged.
                    if (chargeController.started) {
                        ((LogBuilder) ((LogBuilder) ChargeController.logger.atWarning()).atLine(586)).log("The start was called twice!!");
                    } else {
                        chargeController.spec = spec;
                        chargeController.callback = otaController;
                        int stopLevel = spec.getStopLevel();
                        ((LogBuilder) ((LogBuilder) ChargeController.logger.atInfo()).atLine(570)).logFormatInt("Write stopLevel:%s", stopLevel);
                        // commit writes the preference synchronously before the system property is
                        // set, so both hold the same stopLevel.
                        chargeController.editPrefs().putInt("target_soc", stopLevel).commit();
                        SystemProps.set("sota.charge.stop.level", String.valueOf(stopLevel));
                        chargeController.executor = Executors.newSingleThreadScheduledExecutor();
                        // The DispatchTask of kind 17 first runs after 1 second and then 60
                        // seconds after each run ends, on a single thread created for this
                        // controller.
                        chargeController.scheduledFuture = chargeController.executor.scheduleWithFixedDelay(new DispatchTask(chargeController, 17), 1L, 60L, TimeUnit.SECONDS);
                        // started is set only after scheduling returns, so an exception above
                        // leaves it false.
                        chargeController.started = true;
                    }
                    return true;
                }
                return true;
            }
            // Any kind other than 0, 1 or 2 treats the target as an OtaController.
            default: {
                OtaController otaController = (OtaController) obj;
                int ordinal = actionResult.postActionType.ordinal();
                // Ordinals above 4 fall through to the final return true.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        ClientLog.saveClientLog(otaController.context);
                        return false;
                    }
                    if (ordinal == 2) {
                        otaController.shutdown();
                        return false;
                    }
                    if (ordinal == 3) {
                        otaController.release();
                        return true;
                    }
                    if (ordinal == 4) {
                        ((LogBuilder) ((LogBuilder) OtaController.logger.atWarning()).atLine(425)).log("Get RECHARGE at postActionOnSuccessfulUpdate!!");
                        return true;
                    }
                } else {
                    Context context = otaController.context;
                    // The persist_skip_factory_reset flag, read from the config preferences with
                    // false as default, turns the factory reset into a plain shutdown.
                    if (context.getSharedPreferences("config", 0).getBoolean("persist_skip_factory_reset", false)) {
                        ((LogBuilder) ((LogBuilder) OtaController.logger.atInfo()).atLine(424)).logFormat("Skip factory reset by %s flag", "persist_skip_factory_reset");
                        otaController.shutdown();
                        otaController.scheduler.shutDown();
                    } else {
                        // The client log is saved before the factory reset is requested.
                        ClientLog.saveClientLog(context);
                        otaController.scheduler.factoryReset();
                    }
                }
                return true;
            }
        }
    }
}
