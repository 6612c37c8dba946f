package unnamed;

final class ValidationContinuation extends ContinuationBase {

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
    // Setting the sign bit tells validate it is resuming this frame, not starting fresh.
    label |= Integer.MIN_VALUE;
    return outer.validate(null, null, this);
  }
}
