/*
 * Chained builder for a FragmentRetainedComponent; each setter returns the builder itself so the
 * calls can be strung together.
 */
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;

/** Internal builder interface. DO NOT USE. */
public interface FragmentRetainedComponentBuilder {
  FragmentRetainedComponentBuilder retainedExtras(RetainedExtras retainedExtras);

  FragmentRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder);

  /**
   * Called last; the fragment factory sets the holder, then the extras, then calls this.
   */
  FragmentRetainedComponent build();
}
