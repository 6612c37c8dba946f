/*
 * Reads the SavedStateHandle out of a ScreenRetainedComponent through its entry point interface.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.ScreenRetainedComponent;
import androidx.lifecycle.SavedStateHandle;


final class PropagateScreenRetained_ScreenSavedStateHandleModule$Module {
  /**
   * Private constructor, because the class holds only a static method.
   */
  private PropagateScreenRetained_ScreenSavedStateHandleModule$Module() {
  }

  /**
   * Throws ClassCastException if the component does not implement the entry point interface.
   */
  static SavedStateHandle provideSavedStateHandle(ScreenRetainedComponent component) {
    return ((PropagateScreenRetained_ScreenSavedStateHandleModule$EntryPoint)component).getPropagateScreenRetained_dagger_hilt_android_internal_managers_ScreenSavedStateHandleModule_provideSavedStateHandle();
  }

}
