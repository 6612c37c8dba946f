// The code below was held by ActivityResultCleaner in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Map;

final class ActivityResultCleaner$LibraryInternals {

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
public ActivityResultCleaner(ActivityResultRegistry registry, String savedRegKey) {
	holder = registry;
    owner = savedRegKey;
}
}
