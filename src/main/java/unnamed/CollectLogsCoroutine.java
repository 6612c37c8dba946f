/*
 * Runs one log-collection pass as a suspend lambda. On its first step it starts async jobs on a
 * dispatcher built from the collector's executor: one Android logcat job, one
 * DiagnosisCleanupTask, and one job per function from getCollectedFiles, all given outputFile. It
 * then suspends in awaitAll until every job finishes. invoke builds a fresh copy through create,
 * which stores the scope, and starts it with Unit; label records that the jobs were launched, so a
 * resumed call returns Unit at once.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Deferred;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.AwaitKt;
import kotlin.Unit;

final class CollectLogsCoroutine extends ContinuationImpl implements Function2 {
    /**
     * Set only by create; invokeSuspend uses it as the CoroutineScope the async jobs are started
     * in.
     */
    private Object scope;

	final File outputFile;
    final DiagnosisCollector owner;

    int label;

    CollectLogsCoroutine(DiagnosisCollector owner, File outputFile, Continuation continuation) {
        super(continuation);
        this.owner = owner;
        this.outputFile = outputFile;
    }

    @Override
	public final Object invoke(Object coroutineScope, Object continuation) {
        CollectLogsCoroutine continuation2 = ((CollectLogsCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) continuation));
        Unit result = Unit.INSTANCE;

        return continuation2
            .invokeSuspend(result);
    }

    @SuppressWarnings({"rawtypes", "unchecked"}) 
    @Override
	public final Object invokeSuspend(Object result) {

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // On resumption after awaitAll, a failed job's exception arrives as a failure result and
        // is rethrown here.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
                CoroutineScope scope = (CoroutineScope) this.scope;

                DiagnosisCollector collector = this.owner;

                // All jobs share this one dispatcher, so they run on the collector's executor
                // threads.
                CoroutineDispatcher dispatcher = ExecutorsKt.from(collector.executor);
                
                List deferredTasks = new ArrayList<Deferred>();
                
                File output = this.outputFile;
                Deferred androidLogcat = BuildersKt.async((CoroutineScope) scope, (CoroutineContext) dispatcher, CoroutineStart.DEFAULT, (Function2) new LogcatCollectCoroutine(collector, output, null, 1));

                deferredTasks.add(androidLogcat);

                Deferred deviceBuffer = BuildersKt.async((CoroutineScope) scope, (CoroutineContext) dispatcher, CoroutineStart.DEFAULT, (Function2) new DiagnosisCleanupTask(collector, output, (Continuation) null, 1, (byte[]) null));
                deferredTasks.add(deviceBuffer);

                List files = collector.getCollectedFiles();
                
                // Each entry is treated as a Function1 taking the output directory;
                // LogcatCollectCoroutine kind 0 just invokes it with outputFile.
                for (Function1 processor : (List<Function1>) files) {

                    Deferred deferred = BuildersKt.async((CoroutineScope) scope, (CoroutineContext) dispatcher, CoroutineStart.DEFAULT,
                        (Function2) new LogcatCollectCoroutine( processor, output, null, 0));
                    deferredTasks.add(deferred);
                }
                
                // Set before awaiting so that when awaitAll resumes this object, invokeSuspend
                // takes the finished path instead of launching the jobs again.
                this.label = 1;

                // COROUTINE_SUSPENDED means some job is still running, so the marker goes to the
                // caller and this continuation is resumed later; if all jobs were already
                // complete, execution falls through to return Unit.
                if (AwaitKt.awaitAll(deferredTasks, this) == suspended) {
                    return suspended;
                }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
    	
        CollectLogsCoroutine collectLogsCoroutine = new CollectLogsCoroutine(owner, outputFile, continuation);
        
        collectLogsCoroutine.scope = coroutineScope;
        
        return collectLogsCoroutine;
    }
    
}
