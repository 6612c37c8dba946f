/*
 * Keeps the suspended state of InternetValidator.validate. On resume it stores the value and sets
 * label's sign bit to mark re-entry. It then calls validate with a null network and timeout, which
 * continues from this saved state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

final class ValidationContinuation extends ContinuationImpl {

  Object result;
  int label;
  final InternetValidator outer;

  public ValidationContinuation(InternetValidator outer, Continuation continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    label |= Integer.MIN_VALUE;
    return outer.validate(null, null, this);
  }
}
