/*
 * Accessor interface that exposes a SavedStateHandle; the matching $Module casts a
 * FragmentRetainedComponent to it.
 */
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.SavedStateHandle;


public interface PropagateFragmentRetained_FragmentSavedStateHandleModule$EntryPoint {

  SavedStateHandle getPropagateFragmentRetained_dagger_hilt_android_internal_managers_FragmentSavedStateHandleModule_provideSavedStateHandle();

}
