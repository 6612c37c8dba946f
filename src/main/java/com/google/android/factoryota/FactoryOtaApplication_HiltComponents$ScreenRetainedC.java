/*
 * Abstract Hilt component for the screen-retained scope: it exposes the builder for
 * fragment-retained children, the entry point carrying the saved-state handle down from this
 * level, and the screen-retained lifecycle hook.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.internal.managers.FragmentRetainedComponentManager$FragmentRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.PropagateScreenRetained_ScreenSavedStateHandleModule$EntryPoint;
import dagger.hilt.android.internal.managers.ScreenRetainedComponentManager$ScreenRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FactoryOtaApplication_HiltComponents$ScreenRetainedC implements FragmentRetainedComponentManager$FragmentRetainedComponentBuilderEntryPoint, PropagateScreenRetained_ScreenSavedStateHandleModule$EntryPoint, ScreenRetainedComponentManager$ScreenRetainedLifecycleEntryPoint, ScreenRetainedComponent, GeneratedComponent {
}
