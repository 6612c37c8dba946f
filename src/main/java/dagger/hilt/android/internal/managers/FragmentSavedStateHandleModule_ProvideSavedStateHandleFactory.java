/*
 * Provider that yields a SavedStateHandle through FragmentSavedStateHandleModule, from a
 * SavedStateHandleHolder supplied by a DependencyProvider.
 */
package dagger.hilt.android.internal.managers;

import java.util.Objects;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Provider;
import unnamed.DependencyProvider;


public final class FragmentSavedStateHandleModule_ProvideSavedStateHandleFactory implements Provider<SavedStateHandle> {
  private final DependencyProvider<SavedStateHandleHolder> savedStateHandleHolderProvider;

  private FragmentSavedStateHandleModule_ProvideSavedStateHandleFactory(
      DependencyProvider<SavedStateHandleHolder> savedStateHandleHolderProvider) {
    this.savedStateHandleHolderProvider = savedStateHandleHolderProvider;
  }

  /**
   * Static factory; the constructor is private, so instances come only from here.
   */
  public static FragmentSavedStateHandleModule_ProvideSavedStateHandleFactory create(
      DependencyProvider<SavedStateHandleHolder> savedStateHandleHolderProvider) {
    return new FragmentSavedStateHandleModule_ProvideSavedStateHandleFactory(savedStateHandleHolderProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so callers
   * never receive a null handle.
   */
  public static SavedStateHandle provideSavedStateHandle(SavedStateHandleHolder holder) {
    return Objects.requireNonNull(FragmentSavedStateHandleModule.provideSavedStateHandle(holder), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Fetches the holder afresh on each call and keeps no result.
   */
  @Override
  public SavedStateHandle get() {
    return provideSavedStateHandle(savedStateHandleHolderProvider.get());
  }
}
