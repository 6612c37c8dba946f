/*
 * A Kotlin suspend lambda written in Java. invoke() calls create(), which builds a fresh copy
 * bound to the new continuation. The copy then runs invokeSuspend(), where the label constant
 * picks which body runs.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine bodies launched to start a step again; case 1 reconnects Wi-Fi for the report. */
final class ResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private final int $externalLabelConstant;
    final Object owner;

    public ResetLambda(Object owner, Continuation continuation, int externalLabelConstant) {
        // Arity 2 matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.$externalLabelConstant = externalLabelConstant;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy carries the same owner and label, so each launch gets its own coroutine state.
        return new ResetLambda(this.owner, continuation, this.$externalLabelConstant);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the coroutine was resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        switch (this.$externalLabelConstant) {
            case 1:
                ((ReportResultExecutor) this.owner).reconnectWifi();
                return Unit.INSTANCE;
            // Any label other than 1 has no body here and throws.
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
