/*
 * A Function1 callback that ignores its argument: invoke branches on the kind fixed at
 * construction, casts target to the type that branch needs and acts on it, and returns Unit in
 * every branch. A target whose type does not match its kind throws ClassCastException on invoke.
 */
package unnamed;

import java.util.concurrent.Future;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * One class covers three actions, chosen by kind: 0 resets a ProvisioningListener, 1 calls
 * cancel(false), and anything else completes target with Unit.INSTANCE.
 */
public final class CompletionHandler implements Function1 {

    private final int kind;

    final Object target;

    public CompletionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        switch (this.kind) {
            case 0:
                ((ProvisioningListener) this.target).reset();
                result = Unit.INSTANCE;
                break;
            case 1:
                ((Future) this.target).cancel(false);
                result = Unit.INSTANCE;
                break;
            default:
                // Unit is assigned before resumeWith, so the same value both resumes the
                // continuation and is returned.
                result = Unit.INSTANCE;
                ((Continuation) this.target).resumeWith(result);
                break;
        }
        return result;
    }
}
