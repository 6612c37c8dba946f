/*
 * Abstract Hilt component for the screen scope, listing the builders for fragment and view child
 * components, including the screen-specific fragment builder, plus FactoryOtaActivityInjector,
 * which the activity component also extends.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ScreenComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ScreenFragmentComponentManager$FragmentComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import unnamed.FactoryOtaActivityInjector;

public abstract class FactoryOtaApplication_HiltComponents$ScreenC implements FragmentComponentManager.FragmentComponentBuilderEntryPoint, ScreenFragmentComponentManager$FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, ScreenComponent, GeneratedComponent, FactoryOtaActivityInjector {
}
