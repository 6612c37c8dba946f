/*
 * Holds the suspended state of ProvisioningExecutorImpl.provision between resumptions. On resume
 * it stores the value and sets the sign bit of label to mark re-entry. It then calls provision
 * with a null request, which continues from the state saved here.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

final class EsimProvisionContinuation extends ContinuationImpl {

  long timestamp;
  Object result;
  int label;
  final ProvisioningExecutorImpl outer;

  public EsimProvisionContinuation(ProvisioningExecutorImpl outer, Continuation continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    label |= Integer.MIN_VALUE;
    return outer.provision((ProvisionDataResponse) null, (Continuation) this);
  }
}
