/*
 * Saves the suspended state of ProvisioningExecutorImpl.wipeOutEsim, with response holding the
 * message across suspension. On resume it records the value and sets label's sign bit to mark
 * re-entry. It then calls wipeOutEsim with a null message, which continues from this saved state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

final class ProvisionResultContinuation extends ContinuationImpl {

  Object result;
  int label;
  ProtoLiteMessageTwo response;
  final ProvisioningExecutorImpl outer;

  public ProvisionResultContinuation(ProvisioningExecutorImpl outer, Continuation continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    label |= Integer.MIN_VALUE;
    return outer.wipeOutEsim((ProtoLiteMessageTwo) null, (Continuation) this);
  }
}
