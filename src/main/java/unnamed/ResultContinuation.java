/*
 * Resumption object for EsimProvisioner.provisionAfterWifi: on resume it stores the value in
 * lastResult, sets the sign bit of state and calls provisionAfterWifi with null as the first
 * argument and itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class ResultContinuation extends ContinuationImpl {

    ProvisioningSuccess failure;

    Object lastResult;

    int state;

    final EsimProvisioner owner;

    public ResultContinuation(EsimProvisioner esimProvisioner, Continuation continuation) {
        super(continuation);
        this.owner = esimProvisioner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.provisionAfterWifi(null, this);
    }
}
