package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.FragmentRetainedComponent;

import java.util.Objects;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Provider;


/**
 * Fetches the retained component on every get() and reads the handle from it. Nothing is cached
 * here.
 */
public final class PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory implements Provider<SavedStateHandle> {
  private final Provider<FragmentRetainedComponent> retainedComponentProvider;

  private PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory(
      Provider<FragmentRetainedComponent> retainedComponentProvider) {
    this.retainedComponentProvider = retainedComponentProvider;
  }

  public static PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory create(
      Provider<FragmentRetainedComponent> retainedComponentProvider) {
    return new PropagateFragmentRetained_FragmentSavedStateHandleModule_Module_ProvideSavedStateHandleFactory(retainedComponentProvider);
  }

  /**
   * A null handle from the component throws NullPointerException rather than being returned.
   */
  public static SavedStateHandle provideSavedStateHandle(FragmentRetainedComponent component) {
    return Objects.requireNonNull(PropagateFragmentRetained_FragmentSavedStateHandleModule$Module.provideSavedStateHandle(component), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SavedStateHandle get() {
    return provideSavedStateHandle(retainedComponentProvider.get());
  }
}
