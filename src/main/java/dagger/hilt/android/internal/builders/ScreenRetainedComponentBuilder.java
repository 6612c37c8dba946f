/*
 * Chained builder for a ScreenRetainedComponent that takes retained extras and a saved-state
 * holder before build().
 */
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;

/** Internal only interface. DO NOT USE. */
public interface ScreenRetainedComponentBuilder {
  /**
   * Each setter returns the builder itself so the calls can chain into build().
   */
  ScreenRetainedComponentBuilder retainedExtras(RetainedExtras retainedExtras);

  ScreenRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder);

  ScreenRetainedComponent build();
}
