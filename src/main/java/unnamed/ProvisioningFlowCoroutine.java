/*
 * Coroutine body that runs EsimProvisioner.runAndReport once, or again and again while a debug
 * loop window lasts, then does the post-action step: it picks success or failure from the last
 * ProvisioningResultHolder, notifies the power controller and clears the provisioner's running
 * flag. It is a two-state machine: state 0 is the first entry, and state 1 means a runAndReport
 * call suspended and its value will arrive as the argument of a later invokeSuspend. The loop
 * window is timed from lastRunTime, stamped once before the first run.
 */
package unnamed;

import java.time.Duration;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class ProvisioningFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    Object savedDuration;

    int loopEnabled;

    int loopCount;

    /**
     * Any non-zero value makes the next entry restore the saved locals instead of starting over.
     */
    int state;

    final EsimProvisioner owner;

    public ProvisioningFlowCoroutine(EsimProvisioner esimProvisioner, Continuation continuation) {
        super(2, continuation);
        this.owner = esimProvisioner;
    }

    /**
     * Each start builds a fresh instance through create, so state begins at 0.
     */
    @Override
    public final Object invoke(Object coroutineContextProvider, Object coroutine) {
        return ((ProvisioningFlowCoroutine) create((CoroutineScope) coroutineContextProvider,
                (Continuation) coroutine)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int loopOn;
        int round;
        Object duration;
        // Resumed entry: throwOnFailure rethrows if the awaited run failed; otherwise obj is that
        // run's ProvisioningResultHolder.
        if (this.state != 0) {
            round = this.loopCount;
            loopOn = this.loopEnabled;
            duration = this.savedDuration;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            EsimProvisioner esimProvisioner = this.owner;
            FactoryOtaConfiguration configuration = esimProvisioner.getConfig();
            Duration loopDuration = configuration.elapsedTime;
            // Looping needs both debug mode and a non-zero elapsedTime. Debug mode with
            // Duration.ZERO runs once, and a negative duration also runs once, because no elapsed
            // count is below its seconds.
            if (configuration.isDebugMode && !loopDuration.isZero()) {
                loopOn = 1;
            } else {
                loopOn = 0;
            }
            if (loopOn != 0) {
                // Stamped only here, so every later round measures time from the start of the
                // first run, not from the previous round.
                esimProvisioner.setLastRunTime(esimProvisioner.getTimeSource().now().toEpochMilli());
            }
            round = 0;
            duration = loopDuration;
            // Round logging checks debug mode on its own, so a debug run with no loop still logs
            // round 1.
            if (this.owner.getConfig().isDebugMode) {
                round++;
                EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(222).log("ESL loop round: %d", round);
            }
            // The locals are saved before the call because a suspended call re-enters invokeSuspend instead of
            // returning here.
            this.savedDuration = duration;
            this.loopEnabled = loopOn;
            this.loopCount = round;
            this.state = 1;
            Object next = this.owner.runAndReport(this);
            // A suspended call hands COROUTINE_SUSPENDED up the stack now; otherwise the holder
            // comes back directly and the loop below handles it within this same call.
            if (next == suspended) {
                return suspended;
            }
            obj = next;
        }
        while (true) {
            ProvisioningResultHolder holder = (ProvisioningResultHolder) obj;
            // Keep running the flow again until the configured loop duration has elapsed
            if (loopOn != 0) {
                EsimProvisioner esimProvisioner = this.owner;
                long elapsedMillis = esimProvisioner.getTimeSource().now().toEpochMilli() - esimProvisioner.getLastRunTime();
                Duration loopDuration = (Duration) duration;
                // Whole seconds by truncation: with a 60 s duration, 59999 ms gives 59 and loops
                // again, while 60000 ms gives 60 and stops.
                long elapsedSeconds = elapsedMillis / 1000L;
                if (elapsedSeconds < loopDuration.toSeconds()) {
                    EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(221)
                            .log("ESL loop with duration %ds enabled, elapsed %ds, looping.",
                                    loopDuration.toSeconds(), elapsedSeconds);
                    if (this.owner.getConfig().isDebugMode) {
                        round++;
                        EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(222).log("ESL loop round: %d", round);
                    }
                    this.savedDuration = duration;
                    this.loopEnabled = loopOn;
                    this.loopCount = round;
                    this.state = 1;
                    Object next = this.owner.runAndReport(this);
                    if (next == suspended) {
                        return suspended;
                    }
                    obj = next;
                    continue;
                }
                EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(220)
                        .log("ESL loop with duration %ds enabled, elapsed %ds, duration expired.",
                                loopDuration.toSeconds(), elapsedSeconds);
            }
            EsimProvisioner esimProvisioner = this.owner;
            EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(237).log("Step 4: Post-Action.");
            Object result = holder.result;
            if (KotlinResults.failureOf(result) == null) {
                ClientLogManager.logEvent(47);
                EsimResult reportRequest = holder.reportRequest;
                boolean esimSuccess = EsimProvisioner.Companion.isEsimSuccess(reportRequest);
                int status = JsonUtils.mapTokenType(reportRequest.outcome);
                // Success when isEsimSuccess holds or the mapped outcome is 3, with a mapped 0
                // read as 1. For example, no isEsimSuccess and a mapped 0 becomes 1, not 3, so
                // onFailed runs with StateActionHandler 3.
                if (!esimSuccess && (status != 0 ? status : 1) != 3) {
                    EsimProvisioner.Companion.getLOGGER().atWarning().withSiteId(240)
                            .log("eSIM provisioning flow finished with failure.");
                    esimProvisioner.getPowerController().onFailed(new StateActionHandler(esimProvisioner, 3));
                } else {
                    EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(239)
                            .log("eSIM provisioning flow finished with success.");
                    esimProvisioner.getPowerController().onSuccess(new StateActionHandler(esimProvisioner, 2));
                }
            } else {
                // A failed run reports onFailed with StateActionHandler 4, kept apart from the 3
                // used when the run completed but the eSIM check did not pass.
                ClientLogManager.logEvent(48);
                EsimProvisioner.Companion.getLOGGER().atSevere().withCause(KotlinResults.failureOf(result)).withSiteId(238)
                        .log("eSIM provisioning flow failed.");
                esimProvisioner.getPowerController().onFailed(new StateActionHandler(esimProvisioner, 4));
            }
            // Reached on every branch of the post-action step, after the power controller has been
            // told.
            esimProvisioner.getRunning().set(false);
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProvisioningFlowCoroutine(this.owner, continuation);
    }
}
