/*
 * Dagger provider for ScreenRetainedLifecycle. Both get and the static method delegate to
 * LifecycleModule, so each call yields a new lifecycle instance.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ScreenRetainedLifecycle;
import dagger.internal.Provider;


@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory implements Provider<ScreenRetainedLifecycle> {
  @Override
  public ScreenRetainedLifecycle get() {
    return provideFragmentRetainedLifecycle();
  }

  public static ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory create(
      ) {
    // The factory keeps no state, so one shared instance from InstanceHolder serves every create
    // call.
    return ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory$InstanceHolder.INSTANCE;
  }

  public static ScreenRetainedLifecycle provideFragmentRetainedLifecycle() {
    return ScreenRetainedComponentManager$LifecycleModule.provideFragmentRetainedLifecycle();
  }
}
