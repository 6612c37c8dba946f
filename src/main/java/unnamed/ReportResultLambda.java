/*
 * Packs four unrelated coroutine bodies into one SuspendLambda, chosen by $externalLabelConstant,
 * with three argument slots whose meaning depends on the variant. Variant 0 sends a result report
 * through ApplyHelper's server client and turns the HTTP status into a success or failure value.
 * Variant 1 runs ConnectionRetrier.reportResult and updates the ReportResultExecutor's flag,
 * network, state listener and deferred. Variant 2 cancels a Job, waits for it, then cancels a gRPC
 * ClientCall. Variant 3 sends one message on a ClientCall and half-closes it. In each body, state
 * 0 starts the work and 1 marks a resumption.
 */
package unnamed;

import io.grpc.ClientCall;
import java.io.IOException;
import java.net.HttpURLConnection;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CompletableDeferred;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;

public final class ReportResultLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction and copied by create. It selects the body in create, invoke and
     * invokeSuspend.
     */
    private final int $externalLabelConstant;
    /**
     * Holds the ApplyHelper for variant 0, the ReportResultExecutor for 1, and the ClientCall for
     * 2 and 3.
     */
    final Object arg1;
    /**
     * Holds the ConnectedInfo for variants 0 and 1, the failure cause for 2, and the ObjectRef
     * holding the message for 3.
     */
    final Object arg2;
    /**
     * Holds the EsimResult for variants 0 and 1, the Job for 2, and a second ObjectRef for 3.
     */
    final Object arg3;
    /**
     * Is 0 before the first run and set to 1 just before the call that may suspend, so a resumed
     * body goes straight to handling the value.
     */
    int state;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each case calls its variant's constructor with the slots in that constructor's parameter
        // order. For variants 2 and 3 this order differs from the slot numbering, and swapping
        // them would mis-cast on the next run.
        switch (this.$externalLabelConstant) {
            case 0:
                return new ReportResultLambda((ApplyHelper) this.arg1, (ConnectedInfo) this.arg2, (EsimResult) this.arg3, continuation, 0);
            case 1:
                return new ReportResultLambda((ReportResultExecutor) this.arg1, (ConnectedInfo) this.arg2, (EsimResult) this.arg3, continuation, 1);
            case 2:
                return new ReportResultLambda((Job) this.arg3, (Exception) this.arg2, (ClientCall) this.arg1, continuation, 2);
            default:
                return new ReportResultLambda((Ref.ObjectRef) this.arg2, (ClientCall) this.arg1, (Ref.ObjectRef) this.arg3, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$externalLabelConstant) {
            case 0:
                // Every call builds a fresh instance bound to the given continuation and starts it
                // at state 0, so this object's own state is never reused.
                return ((ReportResultLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ReportResultLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ReportResultLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ReportResultLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.$externalLabelConstant) {
                case 0: {
                    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    int theState = this.state;
                    if (theState == 0) {
                        // On a fresh start, a failed input is rethrown before any work begins.
                        ResultKt.throwOnFailure(obj);
                    }
                    HttpURLConnection httpURLConnection = null;
                    Object outcome;
                    try {
                        if (theState != 0) {
                            ResultKt.throwOnFailure(obj);
                        } else {
                            EsimServerClient client = ((ApplyHelper) this.arg1).getOutcomeCollector();
                            this.state = 1;
                            // reportResult is a plain blocking call. The suspension check matters
                            // only if it hands back the marker; otherwise the returned connection
                            // is used at once.
                            obj = client.reportResult((ConnectedInfo) this.arg2, (EsimResult) this.arg3);
                            if (obj == suspended) {
                                return suspended;
                            }
                        }
                        httpURLConnection = (HttpURLConnection) obj;
                        int status = httpURLConnection.getResponseCode();
                        // Both 200 and 202 count as delivered. Any other status is logged through
                        // ApplyHelper.reportError and becomes an IOException failure value
                        // carrying the code.
                        if (status == 200 || status == 202) {
                            ((LogBuilder) ApplyHelper.LOG.atInfo().withSiteId(307)).log("Successfully reported result, response code: %d", status);
                            outcome = Unit.INSTANCE;
                        } else {
                            String msg = Helpers.appendInt(status, "Failed to report result, response code: ");
                            ApplyHelper.reportError(msg);
                            outcome = ResultKt.createFailure(new IOException(msg));
                        }
                    } catch (IOException e) {
                        // I/O errors from opening, writing or reading the status are returned as a
                        // failure value rather than thrown. Other exceptions escape through the
                        // outer catch.
                        ApplyHelper.reportError("IOException while reporting result: " + e.getMessage());
                        outcome = ResultKt.createFailure(e);
                    } finally {
                        // Null when reportResult itself threw, so there is nothing to release.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    // The outcome is wrapped, not thrown, so callers inspect it for success or
                    // failure.
                    return new ResultUtils(outcome);
                }
                case 1: {
                    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    int theState = this.state;
                    ResultKt.throwOnFailure(obj);
                    Object value;
                    if (theState != 0) {
                        value = obj;
                    } else {
                        this.state = 1;
                        ConnectionRetrier resultReporter = ((ReportResultExecutor) this.arg1).connectionRetrier;
                        // Passes this lambda as the continuation. A suspension returns the marker
                        // upward, and the later resume re-enters with theState 1 and the result in
                        // obj.
                        value = resultReporter.reportResult((ConnectedInfo) this.arg2, (EsimResult) this.arg3, this);
                        if (value == suspended) {
                            return suspended;
                        }
                    }
                    EsimResult request = (EsimResult) this.arg3;
                    // Exactly one of the two blocks below runs, since both test the same failure
                    // value.
                    if (KotlinResults.failureOf(value) == null) {
                        ((LogBuilder) ReportResultExecutor.LOGGER.atInfo().withSiteId(281)).log("Report result success.");
                        ReportResultExecutor reportController = (ReportResultExecutor) this.arg1;
                        reportController.running.set(false);
                        reportController.wifiConnector.removeNetwork();
                        // The deferred is completed with REPORT_SUCCESS in both branches, because
                        // it signals that the report was delivered. The state listener records
                        // whether the eSIM result itself succeeded.
                        if (ReportResultExecutor.isEsimSuccess(request)) {
                            reportController.stateListener.onReportingSuccess();
                        } else {
                            reportController.stateListener.onErrorCode10();
                        }
                        CompletableDeferred callback = reportController.resultDeferred;
                        if (callback != null) {
                            callback.complete(ReportResult.REPORT_SUCCESS);
                        }
                    }
                    Throwable error = KotlinResults.failureOf(value);
                    if (error != null) {
                        ((LogBuilder) ((LogBuilder) ReportResultExecutor.LOGGER.atWarning()).withCause(error).withSiteId(280)).log("Failed to report result.");
                        ReportResultExecutor reportController = (ReportResultExecutor) this.arg1;
                        // Failure also drops the network, then hands off to handleError. The
                        // deferred is not completed here.
                        reportController.wifiConnector.removeNetwork();
                        reportController.handleError(ErrorType.REPORT_FAILURE);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    int theState = this.state;
                    ResultKt.throwOnFailure(obj);
                    if (theState == 0) {
                        Job job = (Job) this.arg3;
                        Throwable cause = (Throwable) this.arg2;
                        this.state = 1;
                        // The job is cancelled and joined before the ClientCall is cancelled, so
                        // the collector has stopped before the call is torn down.
                        JobKt.cancel(job, "Collection of responses completed exceptionally", cause);
                        Object joined = job.join(this);
                        // Returns the marker only when join suspended. On resume, the body falls
                        // through to the call cancel.
                        if ((joined != suspended ? Unit.INSTANCE : joined) == suspended) {
                            return suspended;
                        }
                    }
                    ((ClientCall) this.arg1).cancel("Collection of responses completed exceptionally", (Throwable) this.arg2);
                    return Unit.INSTANCE;
                }
                default: {
                    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // On resume, a failed send surfaces here, and the call is cancelled with that
                    // cause before the error is rethrown.
                    if (this.state != 0) {
                        try {
                            ResultKt.throwOnFailure(obj);
                        } catch (Exception e) {
                            ((ClientCall) this.arg1).cancel("Collection of requests completed exceptionally", e);
                            throw e;
                        }
                    } else {
                        ResultKt.throwOnFailure(obj);
                        try {
                            this.state = 1;
                            // Sends whatever the ObjectRef holds at this moment.
                            Object message = ((Ref.ObjectRef) this.arg2).element;
                            ((ClientCall) this.arg1).sendMessage(message);
                            if (Unit.INSTANCE == suspended) {
                                return suspended;
                            }
                        } catch (Exception e) {
                            ((ClientCall) this.arg1).cancel("Collection of requests completed exceptionally", e);
                            throw e;
                        }
                    }
                    // Half-closing signals that no more requests follow. If it throws, the call is
                    // cancelled and the error rethrown.
                    try {
                        ((ClientCall) this.arg1).halfClose();
                    } catch (Exception e) {
                        ((ClientCall) this.arg1).cancel("Collection of requests completed exceptionally", e);
                        throw e;
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including those deliberately rethrown above, leaves unchanged
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public ReportResultLambda(ReportResultExecutor reportController, ConnectedInfo connectionInfo, EsimResult reportRequest, Continuation continuation, int externalLabelConstant) {
        super(2, continuation);
        this.$externalLabelConstant = externalLabelConstant;
        this.arg1 = reportController;
        this.arg2 = connectionInfo;
        this.arg3 = reportRequest;
    }

    public ReportResultLambda(ApplyHelper resultReporter, ConnectedInfo connectionInfo, EsimResult reportRequest, Continuation continuation, int externalLabelConstant) {
        super(2, continuation);
        this.$externalLabelConstant = externalLabelConstant;
        this.arg1 = resultReporter;
        this.arg2 = connectionInfo;
        this.arg3 = reportRequest;
    }

    public ReportResultLambda(Ref.ObjectRef request, ClientCall clientCall, Ref.ObjectRef otherRequest, Continuation continuation, int externalLabelConstant) {
        super(2, continuation);
        this.$externalLabelConstant = externalLabelConstant;
        this.arg2 = request;
        this.arg1 = clientCall;
        this.arg3 = otherRequest;
    }

    public ReportResultLambda(Job job, Exception cause, ClientCall clientCall, Continuation continuation, int externalLabelConstant) {
        super(2, continuation);
        this.$externalLabelConstant = externalLabelConstant;
        this.arg3 = job;
        this.arg2 = cause;
        this.arg1 = clientCall;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves with its original type. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
