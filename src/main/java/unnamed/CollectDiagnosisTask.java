/*
 * Runs one diagnosis collection as a Kotlin coroutine state machine. It names a temp folder and a
 * zip after a fresh collect time, waits for a collection job to fill the folder, zips the folder's
 * regular files, then waits for an upload job on the zip and reports the zip path. label records
 * where the coroutine is suspended (0 start, 1 collection wait, 2 upload wait), and tempDir and
 * zipFile carry the two files across suspensions. Each wait is bounded by timeout; a timeout is
 * logged and the next step still runs.
 */
package unnamed;

import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;
import com.google.common.util.concurrent.ListenableFuture;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.TimeoutKt;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

final class CollectDiagnosisTask extends SuspendLambda implements Function2<Object, Object, Object> {
    Object tempDir;
    Object zipFile;
    int label;
    final DiagnosisCollector owner;
    final CollectCallback callback;
    final Duration timeout;

    public CollectDiagnosisTask(DiagnosisCollector instance, CollectCallback callback, Duration timeout, Continuation continuation) {
        super(2, continuation);
        owner = instance;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation continuation2 = create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        CollectDiagnosisTask tmp = (CollectDiagnosisTask) continuation2;
        return tmp.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        File dir = null;
        File tempDir_1;
        File zipFile_1 = null;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            DiagnosisCollector collector = owner;
            // The current instant is round-tripped through local time in the system zone, then
            // formatted as 14 digits. The result names both the temp folder and the zip.
            Instant instant = collector.clock.now().atZone(ZoneId.systemDefault()).toLocalDateTime()
                    .atZone(ZoneId.systemDefault()).toInstant();
            // Stored on the collector, so anything building file names from getCollectTime sees
            // this run's value.
            collector.collectTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date.from(instant));
            DiagnosisCollector.LOGGER.atInfo().withSiteId(645).log("prepareCollectTime create new: %s", collector.getCollectTime());
            // On a resume dir stays null; it is needed only in the first pass, to place the zip
            // beside the temp folder.
            dir = collector.context.getDir("diagnosis", 0);
            tempDir_1 = new File(dir, "temp-".concat(String.valueOf(collector.getCollectTime())));
        } else {
            tempDir_1 = (File) tempDir;
            zipFile_1 = (File) zipFile;
        }
        // The temp folder is removed on every exit except a suspension.
        boolean suspending = false;
        try {
            boolean uploadTimedOut = false;
            if (i == 0 || i == 1) {
                boolean collectTimedOut = false;
                if (i == 0) {
                    // A missing folder that cannot be created ends the run with error 2, and the
                    // finally block still runs.
                    if (!tempDir_1.exists() && !tempDir_1.mkdirs()) {
                        callback.onError(2);
                        return Unit.INSTANCE;
                    }
                    DiagnosisCollector.LOGGER.atInfo().withSiteId(639).log("begin collect at folder %s", tempDir_1);
                    zipFile_1 = new File(dir, "Fota_error_" + owner.getCollectTime() + ".zip");
                    // The collection job gets the temp folder and runs on the collector's executor
                    // while this coroutine waits.
                    ListenableFuture collectJob = owner.executor.submit(new IndexedTask((Object) owner, (Object) tempDir_1, 15, (byte[]) null));
                    try {
                        long tmp3_safe_arg_0 = timeout.toMillis();
                        SuspendTaskCoroutine tmp5_safe_arg_1 = new SuspendTaskCoroutine(collectJob, null, 1, null);
                        // State is saved before withTimeout so a later resume at label 1 finds
                        // both files.
                        this.tempDir = tempDir_1;
                        this.zipFile = zipFile_1;
                        this.label = 1;
                        Object tmp = TimeoutKt.withTimeout(tmp3_safe_arg_0, tmp5_safe_arg_1, this);
                        if (tmp == coroutine_suspended) {
                            suspending = true;
                            return coroutine_suspended;
                        }
                    } catch (TimeoutCancellationException e) {
                        // On timeout the job's partial output is still zipped below.
                        collectTimedOut = true;
                    }
                } else {
                    try {
                        // Rethrows a failure of the collection wait, so a timeout seen after
                        // resuming is handled like one caught above.
                        ResultKt.throwOnFailure(result);
                    } catch (TimeoutCancellationException e) {
                        collectTimedOut = true;
                    }
                }
                if (collectTimedOut) {
                    DiagnosisCollector.LOGGER.atSevere().withSiteId(643).log("collection timeout, current files %s", tempDir_1.listFiles());
                }
                // Only the folder's own regular files are zipped, each under its bare name, so
                // subfolders are skipped. When listFiles returns null no zip is written, yet the
                // upload and success callback below still use the zip path.
                File[] files = tempDir_1.listFiles();
                if (files != null) {
                    Iterable iterable = ArraysKt.asIterable(files);
                    ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(zipFile_1));
                    try {
                        ArrayList list = new ArrayList<>();
                        for (Object item : iterable) {
                            File file = (File) item;
                            if (file.isFile() && file.exists()) {
                                list.add(item);
                            }
                        }
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            File file = (File) iterator.next();
                            InputStream fileStream = new FileInputStream(file);
                            try {
                                stream.putNextEntry(new ZipEntry(file.getName()));
                                byte[] buffer = new byte[1024];
                                // Copies in 1 KB chunks until read returns -1 at end of file.
                                for (int read = fileStream.read(buffer); read >= 0; read = fileStream.read(buffer)) {
                                    stream.write(buffer, 0, read);
                                }
                            } catch (Throwable entryError) {
                                // closeFinally closes the stream, adding any close failure to
                                // entryError as suppressed, and the original error is then
                                // rethrown.
                                CloseableKt.closeFinally(fileStream, entryError);
                                throw entryError;
                            }
                            CloseableKt.closeFinally(fileStream, null);
                        }
                    } catch (Throwable zipError) {
                        CloseableKt.closeFinally(stream, zipError);
                        throw zipError;
                    }
                    // Closing also finishes the zip archive; an IOException here makes the run
                    // report error 3.
                    CloseableKt.closeFinally(stream, null);
                }
                DiagnosisCollector collector = owner;
                // The upload job gets the zip and also the full timeout, so one run can wait up to
                // twice timeout: with five minutes, ten in total.
                ListenableFuture uploadJob = collector.executor.submit(new IndexedTask((Object) collector, (Object) zipFile_1, 16, (byte[]) null));
                try {
                    long tmp3_safe_arg_0 = timeout.toMillis();
                    SuspendTaskCoroutine tmp5_safe_arg_1 = new SuspendTaskCoroutine(uploadJob, null, 0);
                    this.tempDir = tempDir_1;
                    this.zipFile = zipFile_1;
                    // label 2 sends the resume into the upload branch.
                    this.label = 2;
                    Object tmp = TimeoutKt.withTimeout(tmp3_safe_arg_0, tmp5_safe_arg_1, this);
                    if (tmp == coroutine_suspended) {
                        suspending = true;
                        return coroutine_suspended;
                    }
                } catch (TimeoutCancellationException e) {
                    uploadTimedOut = true;
                }
            } else {
                try {
                    // A resumed upload wait lands here; only its timeout is absorbed, and other
                    // failures propagate.
                    ResultKt.throwOnFailure(result);
                } catch (TimeoutCancellationException e) {
                    uploadTimedOut = true;
                }
            }
            if (uploadTimedOut) {
                DiagnosisCollector.LOGGER.atSevere().withSiteId(642).log("upload timeout");
            }
            // A timed-out upload still ends in onSuccess with the zip path.
            callback.onSuccess(zipFile_1.getAbsolutePath());
            DiagnosisCollector.LOGGER.atInfo().withSiteId(640).log("finish collect, final zip file: %s", zipFile_1.getAbsolutePath());
        } catch (IOException e) {
            DiagnosisCollector.LOGGER.atSevere().withCause(e).withSiteId(641).log("diagnosis IOException!");
            // IOExceptions, whether from zipping or rethrown by a resume, end in error 3; other
            // exceptions escape without a callback.
            callback.onError(3);
        } finally {
            if (!suspending) {
                try {
                    MoreFiles.deleteRecursively(tempDir_1.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
                } catch (IOException cleanupError) {
                    // Removing the temp folder is best effort; a leftover folder does not change the result.
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Copies the captured collector, callback and timeout into a fresh instance bound to the
        // new continuation.
        return new CollectDiagnosisTask(owner, callback, timeout, continuation);
    }

}
