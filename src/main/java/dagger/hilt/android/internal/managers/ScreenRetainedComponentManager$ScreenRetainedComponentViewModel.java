package dagger.hilt.android.internal.managers;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.internal.lifecycle.ScreenRetainedLifecycleImpl;

import androidx.lifecycle.ViewModel;

/** A {@link ViewModel} that retains the {@link ScreenRetainedComponent}. */
final class ScreenRetainedComponentManager$ScreenRetainedComponentViewModel
    extends ViewModel {
  /**
   * Lives as long as the owner's ViewModel store keeps this ViewModel.
   */
  private final ScreenRetainedComponent component;
  private final SavedStateHandleHolder savedStateHandleHolder;

  public ScreenRetainedComponentManager$ScreenRetainedComponentViewModel(
      ScreenRetainedComponent component, SavedStateHandleHolder savedStateHandleHolder) {
    this.component = component;
    this.savedStateHandleHolder = savedStateHandleHolder;
  }

  public ScreenRetainedComponent getComponent() {
    return component;
  }

  public SavedStateHandleHolder getSavedStateHandleHolder() {
    return savedStateHandleHolder;
  }

  /**
   * Signals the component's lifecycle when the store drops this ViewModel. The cast needs the
   * provided lifecycle to be a ScreenRetainedLifecycleImpl, which LifecycleModule returns.
   */
  @SuppressWarnings("deprecation")
  @Override
  protected void onCleared() {
    ScreenRetainedLifecycleImpl lifecycle =
        (ScreenRetainedLifecycleImpl) EntryPoints.get(
                component, ScreenRetainedComponentManager$ScreenRetainedLifecycleEntryPoint.class)
            .getScreenRetainedLifecycle();
    lifecycle.dispatchOnCleared();
  }
}
