/*
 * Chooses one single-argument operation by caseId, with payload as its bound data. The operations
 * copy a stream into a file, copy the flogger log into a bugreport directory, render a collection
 * element, or build a Throwable of another type from a cause, either through a transform or
 * through a reflective constructor. invoke wraps every case in one try, so checked exceptions from
 * I/O or reflection leave unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Result;

public final class DispatchFunction implements Function1 {
  /**
   * Fixed at construction. Cases 0 and 1 copy files, case 2 formats an element, case 3 filters a
   * transform's result, and 4, 5, 6 and any other value each call a constructor with different
   * arguments.
   */
  private final int caseId;

public final Object payload;

  public DispatchFunction(Object payload, int caseId) {
    this.caseId = caseId;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object p1) {
    try {
switch (caseId) {
      case 0: {
        InputStream downloaded = (InputStream) p1;
        // Throws NullPointerException on a null stream before the target file is opened.
        downloaded.getClass();
        File targetFile = (File) payload;

FileOutputStream out = new FileOutputStream(targetFile);

    Throwable closeCause = null;

    try {
        byte[] buffer = new byte[8192];
        int len;
        // Copies in 8192-byte chunks until read reports end of stream; only the output stream is
        // closed here.
        while ((len = downloaded.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    } catch (Throwable t) {
        // The failure is handed to closeQuietly with the stream, then rethrown so the copy error
        // reaches the caller.
        closeCause = t;
        throw t;
    } finally {
        CommonUtils.closeQuietly(out, closeCause);
    }
        
        return Unit.INSTANCE;
      }
      case 1: {
        File bugreportDir = (File) p1;
        bugreportDir.getClass();
        // The destination sits inside the bugreport directory passed in; the source comes from the
        // app-private logs directory of the collector's context.
        File flogDir = new File(bugreportDir, "factoryota-flogger.txt");
        File sourceDir = ((DiagnosisCollector) payload).context.getDir("logs", Context.MODE_PRIVATE);
        File sourceFile = new File(sourceDir, "factoryota.txt");

// Guava refuses to copy a file onto itself, since that would truncate the source before it is read.
Files.copy(sourceFile, flogDir);

        LogBuilder logBuilder = (LogBuilder) DiagnosisCollector.LOGGER.atInfo().withSiteId(200);
logBuilder.log("collectFLoggerFile saved: %s", flogDir.getAbsolutePath());

        return Unit.INSTANCE;
      }
      case 2: {
        Object e = p1;
        // An element identical to payload prints as a placeholder instead of its own string form,
        // which would call back into this formatting.
        if (e == payload) return "(this Collection)"; else return String.valueOf(e);
      }
      case 3: {
        Throwable t = (Throwable) p1;
        Function1 transform = (Function1) payload;
Object res;
Throwable candidate;
try {
    candidate = (Throwable) transform.invoke(t);
    // The candidate is kept only when its message equals the cause's message or the cause's
    // toString. For example, a cause with message "x" is accepted only if the candidate's message
    // is also "x".
    res = true == Intrinsics.areEqual(t.getMessage(), candidate.getMessage()) || Intrinsics.areEqual(candidate.getMessage(), t.toString()) ? candidate : null;
} catch (Throwable e) {
    res = ResultKt.createFailure(e);
}
// A throwing transform yields a failure value that turns into null here, so callers see null for
// both a mismatch and a failure.
return (Throwable) (true != res instanceof Result.Failure ? res : null);
      }
      case 4: {
        // A (message, cause) constructor, so the new Throwable carries the original message and
        // links the original as cause.
        Object res = ((Constructor) payload).newInstance(((Throwable) p1).getMessage(), (Throwable) p1);
res.getClass();
return (Throwable) res;
      }
      case 5: {
        Throwable t = (Throwable) p1;
        // A message-only constructor; initCause then links the original.
        Object res = ((Constructor) payload).newInstance(t.getMessage());
res.getClass();
((Throwable) res).initCause(t);
return (Throwable) res;
      }
      case 6: {
        // A constructor that takes only the cause.
        Object res = ((Constructor) payload).newInstance(new Object[]{(Throwable) p1});
res.getClass();
return (Throwable) res;
      }
      default: {
        Throwable t = (Throwable) p1;
        // A no-argument constructor, with the original attached afterwards through initCause.
        Object res = ((Constructor) payload).newInstance((Object[]) null);
res.getClass();
((Throwable) res).initCause(t);
return (Throwable) res;
      }}
    }
		
		catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
    throw (T) exc;
  }
}
