package dagger.hilt.android.internal.managers;

import dagger.hilt.android.FragmentRetainedLifecycle;

/** Entry point to the lifecycle of a fragment-retained component. */
public interface FragmentRetainedComponentManager$FragmentRetainedLifecycleEntryPoint {
  FragmentRetainedLifecycle getFragmentRetainedLifecycle();
}
