package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ScreenRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.ScreenRetainedLifecycleImpl;

abstract class ScreenRetainedComponentManager$LifecycleModule {
  /**
   * Each call returns a new ScreenRetainedLifecycleImpl, the type onCleared casts back to.
   */
  static ScreenRetainedLifecycle provideFragmentRetainedLifecycle() {
    return new ScreenRetainedLifecycleImpl();
  }
}
