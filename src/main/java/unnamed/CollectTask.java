package unnamed;

import java.io.File;
import java.time.Duration;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * One diagnosis step run on the collector's executor, chosen by id: 4 runs the whole collection
 * with a timeout, 5 collects the files into a folder, 6 uploads the zip.
 */
final class CollectTask implements Runnable {
    private final DiagnosisCollector owner;
    private final Object arg;
    private final int id;

    CollectTask(DiagnosisCollector owner, Object arg, int id) {
        this.owner = owner;
        this.arg = arg;
        this.id = id;
    }

    @Override
    public final void run() {
        try {
            switch (id) {
                case 4:
                    // Blocks this executor thread until collection and upload end or time out; the
                    // registered callbacks get the result.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            new CollectDiagnosisContinuation(owner, owner.callbacks, (Duration) arg, null));
                    return;
                case 5: {
                    File folder = (File) arg;
                    String time = owner.getCollectTime();
                    File logcatFile = new File(folder, owner.getDiagnosisName() + "-android-logcat-" + time + ".txt");
                    // DispatchFunction case 0 copies the logcat stream into the file.
                    owner.logcatCollector.collectLogcat(new DispatchFunction(logcatFile, 0));
                    ((LogBuilder) DiagnosisCollector.LOGGER.atInfo().withSiteId(644)).log("collectAndroidLogcat saved: %s", logcatFile.getAbsolutePath());
                    File bugreportFile = new File(folder, owner.getDiagnosisName() + "-bugreport-" + time + ".zip");
                    // Waits until the bugreport callback resumes the continuation: on finish, or
                    // after an error has left an empty file.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, continuation) -> {
                        CancellableContinuationImpl completion = new CancellableContinuationImpl(IntrinsicsKt.intercepted((Continuation) continuation), 1);
                        completion.initCancellability();
                        owner.bugreportCollector.collectBugreport(bugreportFile, new ActivityResultCleaner(completion, bugreportFile));
                        return completion.getResult();
                    });
                    // Each of the collector's own file steps writes its file into the folder.
                    for (Object step : owner.getFiles()) {
                        ((Function1) step).invoke(folder);
                    }
                    return;
                }
                default: {
                    File zipFile = (File) arg;
                    Object uploaded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, continuation) -> {
                        CancellableContinuationImpl completion = new CancellableContinuationImpl(IntrinsicsKt.intercepted((Continuation) continuation), 1);
                        completion.initCancellability();
                        // The reporter gets the absolute path string, not the File.
                        owner.reporter.report(zipFile.getAbsolutePath(), success -> completion.resumeWith(success));
                        return completion.getResult();
                    });
                    // The zip is deleted only after a successful upload. A false answer leaves it on
                    // disk.
                    if ((Boolean) uploaded) {
                        zipFile.delete();
                    }
                    return;
                }
            }
        } catch (InterruptedException e) {
            // run() cannot declare a checked exception, so the interrupt is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows {@code throwable} unchanged, even if it is a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
