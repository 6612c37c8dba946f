package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The constructor picks the meaning of holder and owner: a file plus a receiver for
 * createEmptyFileOnError, or a registry plus a key for releaseRegistration.
 */
public final class ActivityResultCleaner {
  final Object holder;

public final Object owner;

  public ActivityResultCleaner() {
    // Always throws NullPointerException. Use the two-argument constructors.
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
      // A checked IOException from file creation is rethrown unwrapped.
      throw sneakyThrow(e);
    }
  }

  public final void releaseRegistration() {
    ActivityResultRegistry registry = (ActivityResultRegistry) holder;
    List keys = registry.keys;
    Object owner1 = owner;
    // The key-to-code mapping is kept while the key is still listed. Otherwise both directions are
    // removed.
    if (keys.contains(owner1)) {
    } else {
      Integer num = (Integer) registry.keyToCode.remove(owner1);
      if (num != null) {
        registry.codeToKey.remove(num);
      }
    }
    Map map = registry.keyToCallback;
    map.remove(owner1);

    Map pendingResults = registry.pendingResults;
    // Pending results are dropped with a warning from both the in-memory map and the saved bundle.
    if (pendingResults.containsKey(owner1)) {
      String owner2 = (String) owner1;
      Object pending = pendingResults.get(owner1);
      Log.w("ActivityResultRegistry", "Dropping pending result for request " + owner2 + ": " + pending);
      pendingResults.remove(owner1);
    }

    Bundle bundle = registry.savedState;
    String owner2 = (String) owner1;
    if (bundle.containsKey(owner2)) {
      ActivityResult parcelable = (ActivityResult) BundleUtils.getParcelable(bundle, owner2, ActivityResult.class);
      Log.w("ActivityResultRegistry", "Dropping pending result for request " + owner2 + ": " + parcelable);
      bundle.remove(owner2);
    }
    Helpers helpers = (Helpers) registry.keyToLauncher.get(owner1);
    if (helpers != null) {
      throw null;
    }
  }
  public ActivityResultCleaner(CancellableContinuation receiver, File file) {
	   owner = receiver;
	   holder= file;
		
	}
public ActivityResultCleaner(ActivityResultRegistry registry, String savedRegKey) {
	holder = registry;
    owner = savedRegKey;
}
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
    throw (T) exc;
}
}
