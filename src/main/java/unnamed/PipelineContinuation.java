/*
 * Resumption object for EsimProvisioner.runAndReport: invokeSuspend stores the resumed value in
 * lastResult, sets the sign bit of state and calls runAndReport again with this same object;
 * first, second and pipeline are not read here.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class PipelineContinuation extends ContinuationImpl {
    Object lastResult;
    int state;
    ProvisioningStep first;
    ProvisioningStep second;
    EsimProvisioner pipeline;
    final EsimProvisioner owner;

    public PipelineContinuation(EsimProvisioner esimProvisioner, Continuation continuation) {
        super(continuation);
        this.owner = esimProvisioner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.runAndReport(this);
    }
}
