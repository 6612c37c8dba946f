/*
 * Builds a SavedStateHandle on demand by taking a SavedStateHandleHolder from the injected
 * provider and passing it to ScreenSavedStateHandleModule.provideSavedStateHandle. Instances come
 * only from the static create method, and the static provide method turns a null result into a
 * NullPointerException.
 */
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Factory;
import dagger.internal.Provider;


public final class ScreenSavedStateHandleModule_ProvideSavedStateHandleFactory implements Factory<SavedStateHandle> {
  private final Provider<SavedStateHandleHolder> savedStateHandleHolderProvider;

  private ScreenSavedStateHandleModule_ProvideSavedStateHandleFactory(
      Provider<SavedStateHandleHolder> savedStateHandleHolderProvider) {
    this.savedStateHandleHolderProvider = savedStateHandleHolderProvider;
  }

  @Override
  public SavedStateHandle get() {
    // Nothing is cached here, so every get call asks the provider for a holder and calls the
    // module again.
    return provideSavedStateHandle(savedStateHandleHolderProvider.get());
  }

  public static ScreenSavedStateHandleModule_ProvideSavedStateHandleFactory create(
      Provider<SavedStateHandleHolder> savedStateHandleHolderProvider) {
    return new ScreenSavedStateHandleModule_ProvideSavedStateHandleFactory(savedStateHandleHolderProvider);
  }

  public static SavedStateHandle provideSavedStateHandle(
      SavedStateHandleHolder savedStateHandleHolder) {
    SavedStateHandle savedStateHandle = ScreenSavedStateHandleModule.provideSavedStateHandle(savedStateHandleHolder);
    // A null from the module fails at once with a bare NullPointerException, so callers never get
    // a null handle.
    if (savedStateHandle == null) {
      throw new NullPointerException();
    }
    return savedStateHandle;
  }
}
