/*
 * Abstract Hilt component for the activity-retained scope, which outlives configuration changes.
 * It collects the entry points needed there: the retained view-model factory hook, the builders
 * for activity and screen-retained child components, and the retained lifecycle hook, with no
 * members of its own.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityRetainedCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ScreenRetainedComponentManager$ScreenRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FactoryOtaApplication_HiltComponents$ActivityRetainedC implements HiltWrapper_HiltViewModelFactory_ActivityRetainedCreatorEntryPoint, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent, ScreenRetainedComponentManager$ScreenRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
