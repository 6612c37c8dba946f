/*
 * One suspend lambda class covers four coroutine bodies chosen by taskKind. Each body is a small
 * state machine whose label is 0 on the first run and 1 after suspending. Kind 0 runs a
 * FolderCollectTask through CoroutineUtils.withContext. Kind 1 starts a bugreport into a named zip
 * and waits on a cancellable continuation, and kind 2 uploads a file and waits for a Boolean. Any
 * other kind runs a full CollectDiagnosisTask that reports to the collector's callback registry.
 * input is a File for kinds 0 to 2 and a Duration otherwise.
 */
package unnamed;

import java.time.Duration;

import java.io.File;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DiagnosisCleanupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    final DiagnosisCollector owner;
    final Object input;
    // 0: folder collection, 1: bugreport capture, 2: upload, 3: full diagnosis collection
    private final int taskKind;

    public DiagnosisCleanupTask(DiagnosisCollector owner, Duration input, Continuation continuation, int taskKind) {
        super(2, continuation);
        this.taskKind = taskKind;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call works on a fresh copy from create, whose label starts at 0.
        Continuation continuation2 = create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        DiagnosisCleanupTask tmp = (DiagnosisCleanupTask) continuation2;
        return tmp.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (taskKind) {
            case 0: {
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // On a resume only the suspended call's outcome matters; throwOnFailure rethrows
                // its failure.
                if (label != 0) {
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    DiagnosisCollector collector = owner;
                    Object target = input;
                    // label is set before the call so that a resume skips the work.
                    this.label = 1;
                    File dir = (File) target;
                    Object tmp = CoroutineUtils.withContext(new FolderCollectTask(collector, dir, null), this);
                    if (tmp == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (label != 0) {
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    DiagnosisCollector collector = owner;
                    Object target = input;
                    this.label = 1;
                    // completion is handed to the ActivityResultCleaner together with the target
                    // file; getResult below returns the suspended marker unless completion was
                    // already resumed during start.
                    CancellableContinuationImpl completion = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
                    completion.initCancellability();
                    String time = collector.getCollectTime();
                    // The name is the diagnosis name, "-bugreport-", the collector's current
                    // collect time and ".zip".
                    String fileName = collector.getDiagnosisName() + "-bugreport-" + time + ".zip";
                    File dir = (File) target;
                    File bugreportFile = new File(dir, fileName);
                    ActivityResultCleaner bugreportCallback = new ActivityResultCleaner(completion, bugreportFile);
                    // Starting may already complete completion, which is why the result is read
                    // only afterward.
                    collector.bugreportCollector.start(bugreportFile, bugreportCallback);
                    Object tmp = completion.getResult();
                    if (tmp == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (label != 0) {
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    DiagnosisCollector collector = owner;
                    Object target = input;
                    this.label = 1;
                    CancellableContinuationImpl tmp0_coroutineScope = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
                    tmp0_coroutineScope.initCancellability();
                    String absolutePath = ((File) target).getAbsolutePath();
                    ViewHost tmp1_safe_arg_0 = new ViewHost(tmp0_coroutineScope, null);
                    // The uploader reports through a ViewHost wrapping the continuation; whatever
                    // resumes it must deliver a Boolean, which is cast below.
                    collector.zipUploader.upload(absolutePath, tmp1_safe_arg_0);
                    Object result_1 = tmp0_coroutineScope.getResult();
                    if (result_1 == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    // When the upload answered before suspending, its value is used directly
                    // instead of waiting for a resume.
                    result = result_1;
                }
                // After a resume the Boolean arrives in result; the uploaded file is deleted only
                // on true, and false keeps it.
                boolean success = (Boolean) result;
                if (success) {
                    ((File) input).delete();
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // label is read before throwOnFailure, which runs on both first entry and resume.
                int i = label;
                ResultKt.throwOnFailure(result);
                if (i == 0) {
                    DiagnosisCollector collector = owner;
                    Object target = input;
                    this.label = 1;
                    // The registry is passed as the CollectCallback, so the collection result goes
                    // to it.
                    CompositeLogListener registry = collector.callbackRegistry;
                    // Here input holds the timeout, which CollectDiagnosisTask applies to each of
                    // its two waits.
                    Duration timeout = (Duration) target;
                    Object tmp = CoroutineUtils.withContext(new CollectDiagnosisTask(collector, registry, timeout, null), this);
                    if (tmp == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each kind is rebuilt with the constructor matching its input type; any kind above 2 is
        // rebuilt as 3.
        switch (taskKind) {
            case 0:
                return new DiagnosisCleanupTask(owner, (File) input, continuation, 0);
            case 1:
                return new DiagnosisCleanupTask(owner, (File) input, continuation, 1, (byte[]) null);
            case 2:
                return new DiagnosisCleanupTask(owner, (File) input, continuation, 2, (char[]) null);
            default:
                return new DiagnosisCleanupTask(owner, (Duration) input, continuation, 3);
        }
    }

    public DiagnosisCleanupTask(DiagnosisCollector owner, File input, Continuation continuation, int taskKind) {
        super(2, continuation);
        this.taskKind = taskKind;
        this.owner = owner;
        this.input = input;
    }

    // The trailing array parameter only tells this overload apart.
    public DiagnosisCleanupTask(DiagnosisCollector owner, File input, Continuation continuation, int taskKind, byte[] ignored) {
        super(2, continuation);
        this.taskKind = taskKind;
        this.owner = owner;
        this.input = input;
    }

    // The trailing array parameter only tells this overload apart.
    public DiagnosisCleanupTask(DiagnosisCollector owner, File input, Continuation continuation, int taskKind, char[] ignored) {
        super(2, continuation);
        this.taskKind = taskKind;
        this.owner = owner;
        this.input = input;
    }
}
