/*
 * Activity-retained Dagger component for the factory OTA app. It owns one lifecycle provider and
 * reports the view-model keys, of which ModeManager is the only one. It also creates the builders
 * for activity, view-model and screen-retained components, giving each of them the singleton
 * component and this object. Child components reach the singleton graph through the componentImpl
 * reference held here.
 */
package com.google.android.factoryota;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ScreenRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;

import java.util.Map;

import unnamed.ActivityComponentBuilderImpl;
import unnamed.ScreenRetainedComponentBuilderImpl;
import unnamed.ViewModelComponentBuilderImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import com.google.common.collect.ImmutableMap;
import unnamed.ScopedProviders;
import unnamed.DependencyProvider;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl
        extends FactoryOtaApplication_HiltComponents$ActivityRetainedC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  /**
   * Self reference handed to every builder this class creates.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

  /**
   * Package-private and assigned in initialize, so it cannot be final;
   * getActivityRetainedLifecycle reads it.
   */
  DependencyProvider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      SavedStateHandleHolder savedStateHandleHolderParam,
      RetainedExtras savedStateRegistryOwnerParam) {
    this.componentImpl = componentImpl;

    // Both parameters are passed on to initialize, which ignores them; the lifecycle provider
    // depends on neither of them.
    initialize(savedStateHandleHolderParam, savedStateRegistryOwnerParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam,
      final RetainedExtras savedStateRegistryOwnerParam) {
    // Wraps the lifecycle factory from Hilt's retained-component module with
    // ScopedProviders.scope; this is the only binding this component owns.
    this.provideActivityRetainedLifecycleProvider = ScopedProviders.scope(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
  }


  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(componentImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Each call goes through the scope-wrapped provider, so whether callers share one lifecycle
    // object is decided by ScopedProviders.scope.
    return provideActivityRetainedLifecycleProvider.get();
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(componentImpl, activityRetainedCImpl);
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // Builds a new one-entry map on each call, with the ModeManager class name as a string mapped
    // to TRUE; keep it in step with the single key in ViewModelCImpl.getHiltViewModelMap.
    return LazyClassKeyMap.of(ImmutableMap.of("com.google.android.factoryota.main.ModeManager", Boolean.TRUE));
  }

  @Override
  public ScreenRetainedComponentBuilder retainedComponentBuilder() {
    return new ScreenRetainedComponentBuilderImpl(componentImpl, activityRetainedCImpl);
  }
}
