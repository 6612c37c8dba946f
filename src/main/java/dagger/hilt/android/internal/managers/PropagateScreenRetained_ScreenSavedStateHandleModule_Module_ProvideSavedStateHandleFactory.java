/*
 * Provider that takes a ScreenRetainedComponent from a DependencyProvider and returns the
 * SavedStateHandle exposed through its entry point.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.ScreenRetainedComponent;

import java.util.Objects;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Provider;
import unnamed.DependencyProvider;


public final class PropagateScreenRetained_ScreenSavedStateHandleModule_Module_ProvideSavedStateHandleFactory implements Provider<SavedStateHandle> {
  /**
   * Queried on every get(), so the component is fetched afresh each time.
   */
  private final DependencyProvider<ScreenRetainedComponent> retainedComponentProvider;

  private PropagateScreenRetained_ScreenSavedStateHandleModule_Module_ProvideSavedStateHandleFactory(
      DependencyProvider<ScreenRetainedComponent> retainedComponentProvider) {
    this.retainedComponentProvider = retainedComponentProvider;
  }

  /**
   * The only way to obtain an instance, since the constructor is private.
   */
  public static PropagateScreenRetained_ScreenSavedStateHandleModule_Module_ProvideSavedStateHandleFactory create(
      DependencyProvider<ScreenRetainedComponent> retainedComponentProvider) {
    return new PropagateScreenRetained_ScreenSavedStateHandleModule_Module_ProvideSavedStateHandleFactory(retainedComponentProvider);
  }

  /**
   * Delegates to the $Module cast and rejects a null result with NullPointerException and the
   * given message.
   */
  public static SavedStateHandle provideSavedStateHandle(ScreenRetainedComponent component) {
    return Objects.requireNonNull(PropagateScreenRetained_ScreenSavedStateHandleModule$Module.provideSavedStateHandle(component), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching: each call repeats the component lookup and the cast.
   */
  @Override
  public SavedStateHandle get() {
    return provideSavedStateHandle(retainedComponentProvider.get());
  }
}
