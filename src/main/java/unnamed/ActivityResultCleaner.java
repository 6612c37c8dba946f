/*
 * Logs a failed capture, creates the empty bugreport file so later steps still find one, then
 * resumes the waiting coroutine with Unit as if the capture had finished.
 */
package unnamed;

import java.io.File;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Holds the bugreport file and the continuation that waits for the capture; createEmptyFileOnError
 * ends the wait after a failed capture.
 */
public final class ActivityResultCleaner {
  final Object holder;

public final Object owner;

  public ActivityResultCleaner() {
    throw null;
  }

  public final void createEmptyFileOnError(int errorCode) {
    try {
      LogBuilder logBuilder =
          (LogBuilder) DiagnosisCollector.LOGGER.atWarning().withSiteId(638);
      logBuilder.log(
          "Bugreport capture error %d, just create empty file.",
          errorCode);
      ((File) holder).createNewFile();

      ((CancellableContinuation) owner)
          .resume(Unit.INSTANCE, EmptyTriConsumer.CONSUMER_1);

    } catch (Throwable e) {
      // Any failure, including an IOException from createNewFile, skips the resume and is rethrown
      // unchecked.
      throw sneakyThrow(e);
    }
  }

  public ActivityResultCleaner(CancellableContinuation receiver, File file) {
	   owner = receiver;
	   holder= file;
		
	}
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
    throw (T) exc;
}
}
