package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ScreenRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

abstract class ScreenRetainedComponentManager$LifecycleModule {
  /**
   * Each call returns a new RetainedLifecycleImpl, the type onCleared casts back to.
   */
  static ScreenRetainedLifecycle provideFragmentRetainedLifecycle() {
    return new RetainedLifecycleImpl();
  }
}
