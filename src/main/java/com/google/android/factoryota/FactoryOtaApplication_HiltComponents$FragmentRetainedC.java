/*
 * Declares the Hilt component for fragment state that is retained across recreation.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.internal.managers.FragmentRetainedComponentManager$FragmentRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.PropagateFragmentRetained_FragmentSavedStateHandleModule$EntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The two extra entry-point interfaces let Hilt's managers reach the retained lifecycle and the
 * saved-state handle binding through this component.
 */
public abstract class FactoryOtaApplication_HiltComponents$FragmentRetainedC implements FragmentRetainedComponent, FragmentRetainedComponentManager$FragmentRetainedLifecycleEntryPoint, PropagateFragmentRetained_FragmentSavedStateHandleModule$EntryPoint, GeneratedComponent {
}
