/*
 * Holds the single shared factory instance; the JVM creates it when create() first touches this
 * holder class.
 */
package dagger.hilt.android.internal.managers;

final class ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory$InstanceHolder {
    static final ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory INSTANCE = new ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory();

    private ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory$InstanceHolder() {}
  }
