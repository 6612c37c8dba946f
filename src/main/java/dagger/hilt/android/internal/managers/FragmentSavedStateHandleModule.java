/*
 * Supplies the SavedStateHandle by reading it out of a SavedStateHandleHolder.
 */
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.SavedStateHandle;


abstract class FragmentSavedStateHandleModule {
  static SavedStateHandle provideSavedStateHandle(SavedStateHandleHolder holder) {
    return holder.getSavedStateHandle();
  }
}
