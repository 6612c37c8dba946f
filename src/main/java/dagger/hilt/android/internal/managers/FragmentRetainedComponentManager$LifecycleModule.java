package dagger.hilt.android.internal.managers;

import dagger.hilt.android.FragmentRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.ScreenRetainedLifecycleImpl;

abstract class FragmentRetainedComponentManager$LifecycleModule {
  /** Each call returns a new lifecycle; the component scopes it to one per component. */
  static FragmentRetainedLifecycle provideFragmentRetainedLifecycle() {
    return new ScreenRetainedLifecycleImpl();
  }
}
