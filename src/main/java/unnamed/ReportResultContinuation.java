/*
 * Resumption frame for ResultReporter.report. It stores the resumed value, sets the sign bit of
 * label so report recognises a resumed call, and re-enters report. Any non-suspended result is
 * wrapped in ResultUtils.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

final class ReportResultContinuation extends ContinuationImpl {
    Object result;
    final ResultReporter this$0;
    int label;

    public ReportResultContinuation(ResultReporter resultReporter, Continuation continuation) {
        super(continuation);
        this.this$0 = resultReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object r1 = this.this$0.report(null, null, this);
        return r1 != CoroutineSingletons.COROUTINE_SUSPENDED ? new ResultUtils(r1) : r1;
    }
}
