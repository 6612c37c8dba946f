/*
 * Hands out the SavedStateHandle stored in the given holder on each call.
 */
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.SavedStateHandle;


abstract class ScreenSavedStateHandleModule {
  static SavedStateHandle provideSavedStateHandle(SavedStateHandleHolder holder) {
    return holder.getSavedStateHandle();
  }
}
