/*
 * ViewModel that holds one FragmentRetainedComponent and its SavedStateHandleHolder, so both live
 * as long as the fragment's ViewModelStore keeps this entry. When the store clears it, onCleared
 * notifies the listeners of the component's fragment retained lifecycle.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.internal.lifecycle.ScreenRetainedLifecycleImpl;

import androidx.lifecycle.ViewModel;

final class FragmentRetainedComponentManager$FragmentRetainedComponentViewModel extends ViewModel  {
  /**
   * Set once at construction; every getComponent call returns this same instance.
   */
  private final FragmentRetainedComponent component;
  /**
   * The holder built from the same CreationExtras that fed this component's builder.
   */
  private final SavedStateHandleHolder savedStateHandleHolder;

  public FragmentRetainedComponentManager$FragmentRetainedComponentViewModel(
      FragmentRetainedComponent component,
      SavedStateHandleHolder savedStateHandleHolder) {
    this.component = component;
    this.savedStateHandleHolder = savedStateHandleHolder;
  }

  public FragmentRetainedComponent getComponent() {
    return component;
  }

  /**
   * Lets the manager hand out the holder the component was built with.
   */
  public SavedStateHandleHolder getSavedStateHandleHolder() {
    return savedStateHandleHolder;
  }

  /**
   * When the ViewModel is cleared, notifies listeners of the component's
   * FragmentRetainedLifecycle. The cast requires the bound lifecycle to be a
   * ScreenRetainedLifecycleImpl, or it throws ClassCastException.
   */
  @Override
  protected void onCleared() {
    ((ScreenRetainedLifecycleImpl)
            EntryPoints.get(
                    component,
                    FragmentRetainedComponentManager$FragmentRetainedLifecycleEntryPoint.class)
                .getFragmentRetainedLifecycle())
        .dispatchOnCleared();
  }
}
