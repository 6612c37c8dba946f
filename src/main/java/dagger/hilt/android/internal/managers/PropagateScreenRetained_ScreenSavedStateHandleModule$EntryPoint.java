/*
 * Accessor interface that exposes a SavedStateHandle; the screen $Module casts a
 * ScreenRetainedComponent to it.
 */
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.SavedStateHandle;


public interface PropagateScreenRetained_ScreenSavedStateHandleModule$EntryPoint {

  SavedStateHandle getPropagateScreenRetained_dagger_hilt_android_internal_managers_ScreenSavedStateHandleModule_provideSavedStateHandle();

}
