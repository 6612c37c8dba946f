/*
 * Runs one diagnosis collection as a resumable coroutine. It stamps the collector with a local
 * timestamp and creates a temp folder under the app's diagnosis directory. It waits for a first
 * executor task to fill that folder, zips the folder's regular files into a zip beside it, then
 * waits for a second task given the zip, each wait bounded by the same timeout. The label field
 * and the L$0/L$1 slots carry the step, the folder and the zip across each suspension, so
 * invokeSuspend re-enters at the matching branch. After the folder step, deletion of the temp
 * folder is attempted whenever the coroutine returns or throws, while the zip is kept.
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
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.TimeoutKt;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

final class CollectDiagnosisContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    final Duration $timeout;
    /**
     * Holds the temp folder across a suspension, restored when label is not 0.
     */
    Object L$0;
    /**
     * Holds the zip file across a suspension, restored on resumption at label 1 or 2.
     */
    Object L$1;
    /**
     * Resume point: 0 is a fresh start, 1 follows the first task's wait, 2 follows the second
     * task's wait.
     */
    int label;
    final DiagnosisCollector this$0;
    final DiagnosisCallback $callback;

    public CollectDiagnosisContinuation(DiagnosisCollector diagnosisCollector, DiagnosisCallback callback, Duration duration, Continuation continuation) {
        super(2, continuation);
        this.this$0 = diagnosisCollector;
        this.$callback = callback;
        this.$timeout = duration;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectDiagnosisContinuation(this.this$0, this.$callback, this.$timeout, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy built by create, so each invocation starts at label 0.
        return ((CollectDiagnosisContinuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = this.label;
            File dir = null;
            File folder;
            // Only a fresh start computes the timestamp and paths; dir stays null on resumption,
            // which is safe because only this branch uses it.
            if (label == 0) {
                ResultKt.throwOnFailure(obj);
                DiagnosisCollector diagnosisCollector = this.this$0;
                Instant instant = diagnosisCollector.clock.now().atZone(ZoneId.systemDefault()).toLocalDateTime()
                        .atZone(ZoneId.systemDefault()).toInstant();
                // The 14-digit local timestamp names both the folder (temp-<digits>) and the zip
                // (Fota_error_<digits>.zip), tying them to the same run.
                String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date.from(instant));
                // Set before anything reads it, because the collector's getCollectTime throws
                // while collectTime is unset.
                diagnosisCollector.collectTime = format;
                ((LogMessage) DiagnosisCollector.LOGGER.atInfo().withCode(805)).logFormat("prepareCollectTime create new: %s", diagnosisCollector.getCollectTime());
                // getDir with mode 0 (private) returns the app directory, creating it if needed;
                // the zip is written here, beside the temp folder.
                dir = diagnosisCollector.context.getDir("diagnosis", 0);
                folder = new File(dir, "temp-" + diagnosisCollector.getCollectTime());
            } else {
                folder = (File) this.L$0;
            }
            try {
                collect: {
                    File zipFile;
                    boolean uploadTimedOut = false;
                    // Labels 0 and 1 share the zip-and-second-task path; label 2 skips straight to
                    // reporting the result.
                    if (label == 0 || label == 1) {
                        boolean collectTimedOut = false;
                        if (label == 0) {
                            if (!folder.exists() && !folder.mkdirs()) {
                                // A temp folder that can't be created ends the run with code 2
                                // before any task is submitted.
                                this.$callback.onFailure(2);
                                break collect;
                            }
                            ((LogMessage) DiagnosisCollector.LOGGER.atInfo().withCode(799)).logFormat("begin collect at folder %s", folder);
                            zipFile = new File(dir, "Fota_error_" + this.this$0.getCollectTime() + ".zip");
                            ListenableFuture collectFuture = this.this$0.executor.submit(new CollectTask(this.this$0, folder, 5));
                            try {
                                long millis = this.$timeout.toMillis();
                                SuspendTaskCoroutine timeoutBlock = new SuspendTaskCoroutine(collectFuture, null, 0);
                                this.L$0 = folder;
                                this.L$1 = zipFile;
                                this.label = 1;
                                // withTimeout either returns the suspended marker, and
                                // invokeSuspend later re-enters with label 1, or finishes at once
                                // and falls through.
                                if (TimeoutKt.withTimeout(millis, timeoutBlock, this) == suspended) {
                                    return suspended;
                                }
                            } catch (TimeoutCancellationException unused) {
                                // A timeout thrown without suspending is treated the same as one
                                // delivered on resumption.
                                collectTimedOut = true;
                            }
                        } else {
                            zipFile = (File) this.L$1;
                            try {
                                // On resumption obj carries the outcome; a timeout cancellation
                                // sets the flag, while any other failure propagates to the outer
                                // handlers.
                                ResultKt.throwOnFailure(obj);
                            } catch (TimeoutCancellationException unused) {
                                collectTimedOut = true;
                            }
                        }
                        // A timeout is only logged; whatever the first task wrote so far is still
                        // zipped and passed on.
                        if (collectTimedOut) {
                            ((LogMessage) DiagnosisCollector.LOGGER.atWarning().withCode(803)).logFormat("collection timeout, current files %s", folder.listFiles());
                        }
                        // Zip whatever regular files were collected so far.
                        File[] listFiles = folder.listFiles();
                        // listFiles returns null if the folder can't be listed; then no zip is
                        // written, though the same zipFile path is still used below.
                        if (listFiles != null) {
                            Iterable candidates = ArraysKt.asList(listFiles);
                            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
                            try {
                                ArrayList<File> arrayList = new ArrayList<>();
                                // Only regular files are kept, so subdirectories and their
                                // contents are left out of the zip.
                                for (Object next : candidates) {
                                    File candidate = (File) next;
                                    if (candidate.isFile() && candidate.exists()) {
                                        arrayList.add(candidate);
                                    }
                                }
                                for (File file : arrayList) {
                                    InputStream fileInputStream = new FileInputStream(file);
                                    try {
                                        // Entries use the bare file name, so the zip is flat.
                                        zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                                        byte[] bArr = new byte[1024];
                                        // read returns -1 at end of file, which ends the copy; for
                                        // example, a 2500-byte file is written as chunks of 1024,
                                        // 1024 and 452 bytes.
                                        for (int read = fileInputStream.read(bArr); read >= 0; read = fileInputStream.read(bArr)) {
                                            zipOutputStream.write(bArr, 0, read);
                                        }
                                    } catch (Throwable e3) {
                                        // closeFinally closes the input and attaches any close
                                        // failure to e3 before e3 is rethrown.
                                        CloseableKt.closeFinally(fileInputStream, e3);
                                        throw e3;
                                    }
                                    CloseableKt.closeFinally(fileInputStream, null);
                                }
                            } catch (Throwable e4) {
                                CloseableKt.closeFinally(zipOutputStream, e4);
                                throw e4;
                            }
                            CloseableKt.closeFinally(zipOutputStream, null);
                        }
                        DiagnosisCollector diagnosisCollector = this.this$0;
                        // The second task receives the zip file; a timeout in its wait is logged
                        // as an upload timeout.
                        ListenableFuture uploadFuture = diagnosisCollector.executor.submit(new CollectTask(diagnosisCollector, zipFile, 6));
                        try {
                            long millis = this.$timeout.toMillis();
                            SuspendTaskCoroutine timeoutBlock = new SuspendTaskCoroutine(uploadFuture, null, 2, null);
                            this.L$0 = folder;
                            this.L$1 = zipFile;
                            this.label = 2;
                            if (TimeoutKt.withTimeout(millis, timeoutBlock, this) == suspended) {
                                return suspended;
                            }
                        } catch (TimeoutCancellationException unused) {
                            uploadTimedOut = true;
                        }
                    } else {
                        zipFile = (File) this.L$1;
                        try {
                            ResultKt.throwOnFailure(obj);
                        } catch (TimeoutCancellationException unused) {
                            uploadTimedOut = true;
                        }
                    }
                    if (uploadTimedOut) {
                        ((LogMessage) DiagnosisCollector.LOGGER.atWarning().withCode(802)).log("upload timeout");
                    }
                    String absolutePath = zipFile.getAbsolutePath();
                    // onFileReady is reached after either timeout as well, so callers get the zip
                    // path even when a task did not finish in time.
                    this.$callback.onFileReady(absolutePath);
                    ((LogMessage) DiagnosisCollector.LOGGER.atInfo().withCode(800)).logFormat("finish collect, final zip file: %s", zipFile.getAbsolutePath());
                }
            } catch (IOException e) {
                // If logging or onFailure throws, the folder is still deleted before that error
                // propagates.
                try {
                    ((LogMessage) ((LogMessage) DiagnosisCollector.LOGGER.atWarning()).logException(e).withCode(801)).log("diagnosis IOException!");
                    this.$callback.onFailure(3);
                } catch (Throwable th) {
                    MoreFiles.deleteRecursively(folder.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
                    throw th;
                }
            } catch (Throwable th) {
                // Any other throwable, including cancellation, triggers folder deletion and is
                // rethrown.
                MoreFiles.deleteRecursively(folder.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
                throw th;
            }
            // Reached after success, after the mkdirs failure break, and after a handled
            // IOException; the zip in the parent directory survives.
            MoreFiles.deleteRecursively(folder.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions such as IOException leave invokeSuspend
            // unchanged, even though the method does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates whatever its
        // type; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
