/*
 * Activity-scoped Hilt component: an abstract class gathering the entry points the graph must
 * satisfy for each activity, namely the view-model factory hooks, the builder for screen
 * components and FactoryOtaActivityInjector member injection.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ScreenComponentManager$ScreenComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import unnamed.FactoryOtaActivityInjector;

public abstract class FactoryOtaApplication_HiltComponents$ActivityC implements DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    ActivityComponent,
    ScreenComponentManager$ScreenComponentBuilderEntryPoint, GeneratedComponent, FactoryOtaActivityInjector {
}
