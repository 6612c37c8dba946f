/*
 * Resumption object for EsimProvisioner.provisionEsim: on resume it keeps the value in lastResult,
 * sets the sign bit of state and calls provisionEsim again with itself, so savedState persists
 * between entries.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class ProvisioningContinuation extends ContinuationImpl {

    Object savedState;

    Object lastResult;

    int state;

    final EsimProvisioner owner;

    public ProvisioningContinuation(EsimProvisioner esimProvisioner, Continuation continuation) {
        super(continuation);
        this.owner = esimProvisioner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.provisionEsim(this);
    }
}
