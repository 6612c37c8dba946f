/*
 * Turns a ListenableFuture into a suspend lambda: invoke makes a fresh copy through create and
 * starts it with Unit, and that first step calls await on the future. If await returns a value at
 * once, it becomes the result. Otherwise COROUTINE_SUSPENDED goes back to the caller, and the
 * coroutine machinery later resumes invokeSuspend with the future's outcome, which the label-1
 * path passes straight through.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import com.google.common.util.concurrent.ListenableFuture;
import kotlinx.coroutines.guava.ListenableFutureKt;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Awaits the source future once. Both kinds do the same work and differ only in when a failed
 * result is checked.
 */
final class SuspendTaskCoroutine extends ContinuationImpl implements Function2 {
    /**
     * 0 selects the case-0 branch; any other value takes the default branch, and create copies it
     * as kind 1.
     */
    private final int kind;
	/**
	 * 0 before the await and 1 after it; once set, a later invokeSuspend returns the result it was
	 * resumed with.
	 */
	int label;

	final ListenableFuture source;

    public SuspendTaskCoroutine(ListenableFuture source, Continuation continuation, int i) {
        super(continuation);
        this.kind = i;
        this.source = source;
    }

    /**
     * marker is ignored, and this overload differs only in signature; create uses it for every
     * kind other than 0.
     */
    public SuspendTaskCoroutine(ListenableFuture source, Continuation continuation, int i, byte[] marker) {
        super(continuation);
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        switch (kind) {
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
                Continuation continuation2 = (Continuation) continuation;

                return ((SuspendTaskCoroutine) create(coroutineScope2, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
               
                CoroutineScope coroutineScope3 = (CoroutineScope) coroutineScope;
                Continuation continuation3 = (Continuation) continuation;

                return ((SuspendTaskCoroutine) create(coroutineScope3, continuation3)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @SuppressWarnings("unused")
    @Override
	public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            default:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                int label = this.label;
                // A failed result is rethrown before label is checked, so a failure is caught here
                // both on first entry and on resumption.
                ResultKt.throwOnFailure(result);
                if (label != 0) {
                    return result;
                }
                ListenableFuture flow = this.source;
                // Set before await so that resumption is recognised as the second step rather than
                // a new await.
                this.label = 1;
                Object collect = ListenableFutureKt.await(flow, this);
                // Both branches return the value unchanged: either a ready future's result or the
                // suspension marker.
                if (collect != coroutineSingletons) {
                    return collect;
                } else {
                    return coroutineSingletons;
                }
            case 0:
              
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // On resumption, a failed future's exception is rethrown here to the awaiting
                // caller.
                if (this.label != 0) {
                    ResultKt.throwOnFailure(result);
                    return result;
                }
                // First entry: the starting result is checked before awaiting.
                ResultKt.throwOnFailure(result);

                ListenableFuture flow2 = this.source;
                this.label = 1;
                Object collect2 = ListenableFutureKt.await(flow2, this);

                if (collect2 != coroutineSingletons2) {
                    return collect2;
                }
                return coroutineSingletons2;
        }
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
    	
        // Copies keep the same source future; the default branch sets kind to 1, so any kind other
        // than 0 becomes 1 in the copy.
        switch (kind) {
            default:
                return new SuspendTaskCoroutine(source, continuation, 1, null);
            case 0:
                return new SuspendTaskCoroutine(source, continuation, 0);
        }
    }

}
