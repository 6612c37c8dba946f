package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/** Continuation that stores the result it is resumed with and re-enters its owner. */
final class ResumableContinuation extends ContinuationImpl {
  Object result;
  int resumeState;
  final ChannelProvider owner;

  public ResumableContinuation(ChannelProvider owner, Continuation superContinuation) {
    super(superContinuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object originalResult) {
    this.result = originalResult;
    resumeState |= 0x80000000; // sets the sign bit
    return owner.execute(null, null, this);
  }
}
