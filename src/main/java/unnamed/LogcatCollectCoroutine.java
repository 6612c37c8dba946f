/*
 * Runs one collection step as a suspend lambda, and kind decides what the two fields hold. In kind
 * 1, context holds the DiagnosisCollector and source holds the output directory, and the step
 * writes the Android logcat to a named text file. In kind 0, source holds a Function1 and context
 * holds the directory, and the step calls the function with that directory. invoke rebuilds a copy
 * through create and runs its single step with Unit; neither step suspends, so each finishes in
 * one call.
 */
package unnamed;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

final class LogcatCollectCoroutine extends ContinuationImpl implements Function2 {
    /**
     * Every value other than 0 behaves as kind 1 in invokeSuspend and create, and create copies
     * such instances with kind 1.
     */
    private final int kind;
	final Object source;
	final Object context;

    public LogcatCollectCoroutine(DiagnosisCollector receiver, File outputFile, Continuation continuation, int i) {
        super(continuation);
        this.kind = i;
        this.context = receiver;
        this.source = outputFile;
    }

    public LogcatCollectCoroutine(Function1 function, File outputFile, Continuation continuation, int i) {
        super(continuation);
        this.kind = i;
        this.source = function;
        this.context = outputFile;
    }

    @Override 
    public final Object invoke(Object coroutineScope, Object continuation) {
        switch (kind) {
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
                Continuation continuation2 = (Continuation) continuation;

                return ((LogcatCollectCoroutine) create(coroutineScope2, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                CoroutineScope coroutineScope3 = (CoroutineScope) coroutineScope;
                Continuation continuation3 = (Continuation) continuation;

                return ((LogcatCollectCoroutine) create(coroutineScope3, continuation3)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            default:
                ResultKt.throwOnFailure(result);

                DiagnosisCollector collector = (DiagnosisCollector) this.context;

                String timestamp = collector.getCollectTime();
                // For example, diagnosis name "diag" and collect time "T" give
                // diag-android-logcat-T.txt inside the output directory.
                String fileName = collector.getDiagnosisName() + "-android-logcat-" + timestamp + ".txt";
                File logcatFile = new File((File) this.source, fileName);

                // DispatchFunction case 0 treats its argument as an InputStream and copies it into
                // logcatFile; collectLogcat is given that copier.
                DispatchFunction processor = new DispatchFunction(logcatFile, 0);

                collector.logcatCollector.collectLogcat(processor);

                LogBuilder logBuilder = (LogBuilder) DiagnosisCollector.LOGGER.atInfo().withSiteId(644);
                // Logged once collectLogcat returns; an exception from it propagates and skips
                // this line.
                logBuilder.log("collectAndroidLogcat saved: %s", logcatFile.getAbsolutePath());
                return Unit.INSTANCE;
            case 0:
                ResultKt.throwOnFailure(result);
                ((Function1) this.source).invoke(this.context);
                return Unit.INSTANCE;
        }
    }

    @Override 
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        switch (kind) {
            default:
                // Each copy keeps the field layout of its kind, so the constructor overload
                // matches the kind.
                return new LogcatCollectCoroutine((DiagnosisCollector) this.context, (File) this.source, continuation, 1);
            case 0:
                return new LogcatCollectCoroutine((Function1) this.source, (File) this.context, continuation, 0);
        }
    }
    
}
