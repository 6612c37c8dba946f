/*
 * Holds one shared instance of the fragment-retained lifecycle factory, which the JVM creates
 * once, when this holder class is first initialized.
 */
package dagger.hilt.android.internal.managers;

final class FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory$InstanceHolder {
    static final FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory INSTANCE = new FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory();

    private FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory$InstanceHolder() {}
}
