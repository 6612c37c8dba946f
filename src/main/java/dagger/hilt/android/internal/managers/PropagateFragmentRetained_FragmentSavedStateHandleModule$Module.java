/*
 * Reads the SavedStateHandle out of a FragmentRetainedComponent through its entry point interface.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.FragmentRetainedComponent;
import androidx.lifecycle.SavedStateHandle;


final class PropagateFragmentRetained_FragmentSavedStateHandleModule$Module {
  private PropagateFragmentRetained_FragmentSavedStateHandleModule$Module() {
  }

  /**
   * The cast throws ClassCastException if the component does not implement the entry point
   * interface.
   */
  static SavedStateHandle provideSavedStateHandle(FragmentRetainedComponent component) {
    return ((PropagateFragmentRetained_FragmentSavedStateHandleModule$EntryPoint)component).getPropagateFragmentRetained_dagger_hilt_android_internal_managers_FragmentSavedStateHandleModule_provideSavedStateHandle();
  }
}
