/*
 * Hands out a fragment's FragmentRetainedComponent by storing it in a ViewModel scoped to that
 * fragment. Each call builds a fresh ViewModelProvider and factory. After the first creation, the
 * fragment's ViewModelStore returns the existing ViewModel, so the component and holder stay the
 * same until that store is cleared.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A manager for creating and keeping track of the {@link FragmentRetainedComponent}.
 */
public final class FragmentRetainedComponentManager
    implements GeneratedComponentManager<FragmentRetainedComponent> {
  private final Fragment fragment;

  public FragmentRetainedComponentManager(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Reaches the activity's ScreenRetainedComponent by casting the activity's component manager to
   * ScreenRetainedComponentAccessor; a manager of another type throws ClassCastException.
   */
  static ScreenRetainedComponent getScreenRetainedComponent(Fragment fragment) {
    // Walks up the parent fragments without using the result.
    for (Fragment current = fragment; current != null; current = current.getParentFragment()) {}
    // Throws IllegalStateException unless the activity is a GeneratedComponentManagerHolder. The
    // message argument is computed first, so a fragment with no activity throws
    // NullPointerException here.
    Preconditions.checkState(
        fragment.getActivity() instanceof GeneratedComponentManagerHolder,
        "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
        fragment.getActivity().getClass());
    return ((ScreenRetainedComponentAccessor)
            ((GeneratedComponentManagerHolder) fragment.getActivity()).componentManager())
        .getScreenRetainedComponent();
  }

  private static ViewModelProvider getViewModelProvider(Fragment fragment) {
    return new ViewModelProvider(
        fragment,
        new FragmentRetainedComponentManager$1(fragment));
  }

  @Override
  public FragmentRetainedComponent generatedComponent() {
    return getViewModelProvider(fragment)
        .get(FragmentRetainedComponentManager$FragmentRetainedComponentViewModel.class)
        .getComponent();
  }

  public SavedStateHandleHolder getSavedStateHandleHolder() {
    return getViewModelProvider(fragment)
        .get(FragmentRetainedComponentManager$FragmentRetainedComponentViewModel.class)
        .getSavedStateHandleHolder();
  }
}
