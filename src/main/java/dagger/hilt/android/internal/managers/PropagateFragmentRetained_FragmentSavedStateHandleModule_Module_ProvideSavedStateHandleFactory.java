/*
 * Provider that takes a FragmentRetainedComponent from a DependencyProvider and returns the
 * SavedStateHandle exposed through its entry point.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.FragmentRetainedComponent;

import java.util.Objects;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Provider;
import unnamed.DependencyProvider;


public final class PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory implements Provider<SavedStateHandle> {
  /**
   * Queried on every get(), so the component is fetched afresh each time.
   */
  private final DependencyProvider<FragmentRetainedComponent> retainedComponentProvider;

  private PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory(
      DependencyProvider<FragmentRetainedComponent> retainedComponentProvider) {
    this.retainedComponentProvider = retainedComponentProvider;
  }

  /**
   * The only way to obtain an instance, since the constructor is private.
   */
  public static PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory create(
      DependencyProvider<FragmentRetainedComponent> retainedComponentProvider) {
    return new PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory(retainedComponentProvider);
  }

  /**
   * Delegates to the $Module cast and rejects a null result with NullPointerException and the
   * given message.
   */
  public static SavedStateHandle provideSavedStateHandle(FragmentRetainedComponent component) {
    return Objects.requireNonNull(PropagateFragmentRetained_FragmentSavedStateHandleModule$Module.provideSavedStateHandle(component), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching: each call repeats the component lookup and the cast.
   */
  @Override
  public SavedStateHandle get() {
    return provideSavedStateHandle(retainedComponentProvider.get());
  }
}
