/*
 * Provider for FragmentRetainedLifecycle that passes each request to the module's static provide
 * method.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.FragmentRetainedLifecycle;
import dagger.internal.Provider;


public final class FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory implements Provider<FragmentRetainedLifecycle> {
  /**
   * Returns the single shared instance kept by the holder class rather than allocating a factory.
   */
  public static FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory create() {
    return FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory$InstanceHolder.INSTANCE;
  }

  public static FragmentRetainedLifecycle provideFragmentRetainedLifecycle() {
    return FragmentRetainedComponentManager$LifecycleModule.provideFragmentRetainedLifecycle();
  }

  /**
   * Calls the module on every request; this class caches no result.
   */
  @Override
  public FragmentRetainedLifecycle get() {
    return provideFragmentRetainedLifecycle();
  }
}
