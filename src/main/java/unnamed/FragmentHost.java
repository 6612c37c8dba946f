package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A host of fragments other than an activity. It owns the view-model store that keeps its
 * screen-retained component; the screen component managers accept it as a screen host, and the
 * activity component builder carries it as is.
 */
public interface FragmentHost extends ViewModelStoreOwner {
}
