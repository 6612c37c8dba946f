/*
 * Decides and performs what the device does after an NFC-driven update ends. onSuccess takes the
 * policy's success action. onFailed first collects a diagnosis package unless the custom post
 * action asks to skip it, and then reportFailedPostAction picks the failure action, where a custom
 * action set through setCustomPostAction can override the policy once. In each path the action is
 * wrapped in an ActionResult and offered to the listener. Only when the listener does not match is
 * FACTORY_RESET or SHUTDOWN run, through an ActionTask on a freshly created executor.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Optional;

import javax.inject.Inject;

public class NfcPostActionHandler implements ActionController {
    public static final LoggerFactory LOGGER = LoggerFactory.i("agr");
    private final DiagnosisCollectorApi diagnosisCollector;
    public final Context context;
    /**
     * Written and taken under the instance lock and volatile for the unlocked read in onFailed. It
     * is consumed at most once per failure report.
     */
    private volatile PostAction2 customPostAction = null;
    public final FactoryOtaControl controller;
    private final PostActionPolicy policy;
    public final PowerControl powerController;
    private final ChargeMonitorFactory executor;
    /**
     * Each construction overwrites this, so it refers to the most recently built handler.
     */
    public static NfcPostActionHandler instance;

    @Inject
    public NfcPostActionHandler(Context context, PostActionPolicy policy, FactoryOtaControl controller, PowerControl powerController, DiagnosisCollectorApi diagnosisCollector, ChargeMonitorFactory executor) {
        this.context = context;
        this.policy = policy;
        this.controller = controller;
        this.powerController = powerController;
        this.diagnosisCollector = diagnosisCollector;
        this.executor = executor;
        instance = this;
    }

    /**
     * Returns and clears in one locked step, so a custom action applies to only one failure
     * report.
     */
    private synchronized PostAction2 takePendingResult() {
        PostAction2 result = this.customPostAction;
        this.customPostAction = null;
        return result;
    }

    /**
     * NONE, KEEP_POWERED_ON and RECHARGE do nothing here.
     */
    private void applyPostAction(PostAction action) {
        if (action == PostAction.FACTORY_RESET) {
            this.factoryReset();
        } else if (action == PostAction.SHUTDOWN) {
            this.shutDown();
        }
    }

    @Override
    public final void factoryReset() {
        ((LogMessage) ((LogMessage) NfcPostActionHandler.LOGGER.c()).H(468)).n("Perform factoryResetWithEnableZombie");
        // Task 0 persists state and broadcasts a forced factory reset off the calling thread.
        this.executor.create().execute(new ActionTask(this, 0));
    }

    @Override
    public final void onFailed(ActionResultMatcher listener) {
        ((LogMessage) ((LogMessage) LOGGER.c()).H(473)).n("Global onFailed, begin collect diagnosis package");
        // Reads without clearing, so the custom action is still there for reportFailedPostAction.
        Optional stream = Optional.ofNullable(this.customPostAction);
        if (Boolean.TRUE == stream.isPresent()) {
            stream = Optional.ofNullable(((PostAction2) stream.get()).skipBugReport());
        }
        // A missing custom action, or a null skipBugReport, counts as false and collection
        // proceeds.
        if (((Boolean) stream.orElse(Boolean.FALSE)).booleanValue()) {
            ((LogMessage) ((LogMessage) LOGGER.c()).H(474)).n("Skip collecting diagnosis package due to skipBugReport flag");
            this.reportFailedPostAction(listener);
        } else {
            DiagnosisCollectorApi collector = this.diagnosisCollector;
            DiagnosisCollectorCallback callback = new DiagnosisCollectorCallback(this, listener);
            int duration = DiagnosisCollectorApi.DEFAULT_INDEX;
            collector.startCollect(callback, TimeoutConstants.DEFAULT_TIMEOUT);
        }
    }

    @Override
    public final void onSuccess(ActionResultMatcher listener) {
        PostAction action = this.policy.getSuccessAction();
        ((LogMessage) ((LogMessage) LOGGER.c()).H(475)).q("NFC post-action on successful update: %s", action);
        ActionResultBuilder resultBuilder = new ActionResultBuilder((byte[]) null);
        resultBuilder.setPostActionType(action);
        ActionResult builtResult = resultBuilder.build();
        // A matching listener takes over handling, and the action is not applied here.
        if (!listener.matches(builtResult)) {
            this.applyPostAction(action);
        }
    }

    @Override
    public final synchronized void setCustomPostAction(PostAction2 customPostAction) {
        this.customPostAction = customPostAction;
    }

    @Override
    public final void shutDown() {
        ((LogMessage) ((LogMessage) LOGGER.c()).H(476)).n("Perform shutDownWithRestoreZombie");
        // Task 1 persists state and then reboots or powers off, depending on the NFC restore flag.
        this.executor.create().execute(new ActionTask(this, 1));
    }

    public final void reportFailedPostAction(ActionResultMatcher listener) {
        PostAction policyAction = this.policy.getFailedAction();
        // Taken even when it matches no known action, so it is discarded either way.
        PostAction2 pendingResult = this.takePendingResult();
        PostAction actionResult = null;
        // A pending custom post action overrides the policy when it matches a known action
        if (pendingResult == null || (actionResult = (PostAction) Arrays.stream(PostAction.values()).filter(new ConfigurablePredicate(pendingResult, 0)).findFirst().orElse(actionResult)) == null) {
            pendingResult = null;
        } else {
            ((LogMessage) ((LogMessage) LOGGER.c()).H(469)).q("Apply customized post action:%s", pendingResult);
            policyAction = actionResult;
        }
        ((LogMessage) ((LogMessage) LOGGER.c()).H(470)).q("NFC post-action on failed update: %s", policyAction);
        ActionResultBuilder actionResultBuilder = new ActionResultBuilder((byte[]) null);
        actionResultBuilder.setPostActionType(policyAction);
        // Carries the custom action only when it overrode the policy.
        actionResultBuilder.observer = Optional.ofNullable(pendingResult);
        ActionResult result = actionResultBuilder.build();
        if (!listener.matches(result)) {
            this.applyPostAction(policyAction);
        }
    }
}
