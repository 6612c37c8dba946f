/*
 * Screen-level component that sits between the activity component and the fragment and view
 * components. It keeps the singleton, activity-retained and activity references and passes them,
 * with itself, to each fragment and view builder it creates. Its FactoryOtaActivity injection
 * fills the same four fields from the same singleton providers as ActivityCImpl.
 */
package com.google.android.factoryota;

import com.google.android.factoryota.main.FactoryOtaActivity;

import dagger.hilt.android.ScreenHost;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

import unnamed.FragmentComponentBuilderImpl;
import unnamed.ViewComponentBuilderImpl;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl
        extends FactoryOtaApplication_HiltComponents$ScreenC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  /**
   * Self reference passed to every fragment and view builder created here.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl = this;

  /**
   * screenRetainedComponentParam and screenHostParam are accepted but not stored.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      ScreenRetainedComponent screenRetainedComponentParam, ScreenHost screenHostParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call creates a new builder carrying all four references.
    return new FragmentComponentBuilderImpl(componentImpl, activityRetainedCImpl, activityCImpl, screenCImpl);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Each call creates a new view builder, also carrying all four references.
    return new ViewComponentBuilderImpl(componentImpl, activityRetainedCImpl, activityCImpl, screenCImpl);
  }

  @Override
  public void injectFactoryOtaActivity(FactoryOtaActivity factoryOtaActivity) {
    injectFactoryOtaActivity2(factoryOtaActivity);
  }

  /**
   * Fills settings, dependency, executorHelper and executor from the HCE launcher, diagnosis
   * collector, client config and concurrent executor service providers; keep it in step with
   * ActivityCImpl's copy.
   */
  private FactoryOtaActivity injectFactoryOtaActivity2(FactoryOtaActivity instance) {
    instance.settings = componentImpl.provideHceServiceLauncherProvider.get();
    instance.dependency = componentImpl.providesDiagnosisCollectorProvider.get();
    instance.executorHelper = componentImpl.provideClientConfigProvider.get();
    instance.executor = componentImpl.provideConcurrentExecutorServiceProvider.get();
    return instance;
  }
}
