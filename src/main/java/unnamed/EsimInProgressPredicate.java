/*
 * Suspend predicate passed to a flow's first() call. Each invoke builds a fresh copy through
 * create that holds the streamed message in request, then evaluates it without suspending. A
 * revision code that fromCode cannot map counts as UNRECOGNIZED.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

/** True once the eSIM provisioning status is no longer ESIM_IN_PROGRESS. */
final class EsimInProgressPredicate extends SuspendLambda implements Function2<Object, Object, Object> {

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The element is bound to a new instance, so the instance handed to first() is never mutated.
    return ((EsimInProgressPredicate) create((ProtoLiteMessageTwo) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  Object request;

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    EsimProvisionStatus statusFromCode =
        EsimProvisionStatus.fromCode(((ProtoLiteMessageTwo) request).revision);
    // UNRECOGNIZED is not ESIM_IN_PROGRESS, so an unknown code makes the predicate true and
    // first() stops at that element.
    if (statusFromCode == null) {
      statusFromCode = EsimProvisionStatus.UNRECOGNIZED;
    }
    return statusFromCode != EsimProvisionStatus.ESIM_IN_PROGRESS;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    EsimInProgressPredicate eSimInProgressPredicate = new EsimInProgressPredicate(continuation);
    eSimInProgressPredicate.request = obj;
    return eSimInProgressPredicate;
  }

  public EsimInProgressPredicate(Continuation continuation) {
    super(2, continuation);
  }
}
