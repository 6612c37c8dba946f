/*
 * Activity-level Dagger component for the factory OTA app. It keeps references to the singleton
 * and activity-retained components it was built from. It answers view-model and screen requests
 * either by delegating to those components or by creating builders that carry the same references.
 * Its one injection fills four fields of FactoryOtaActivity straight from the singleton
 * component's providers, in the same way ScreenCImpl does.
 */
package com.google.android.factoryota;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ScreenComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import unnamed.FragmentHost;
import unnamed.ScreenComponentBuilderImpl;
import unnamed.ViewModelComponentBuilderImpl;
import com.google.android.factoryota.main.FactoryOtaActivity;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl
        extends FactoryOtaApplication_HiltComponents$ActivityC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self reference that screenComponentBuilder passes on, so each screen component it builds can
   * reach this activity component.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;

  /**
   * activityParam and activity are accepted but never stored; only the two parent components are
   * kept.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam, FragmentHost activity) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call asks the retained component for its key map and constructs a new
    // ViewModelComponentBuilderImpl, so two calls share no builder object.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(activityRetainedCImpl.getViewModelKeys(), new ViewModelComponentBuilderImpl(componentImpl, activityRetainedCImpl));
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(componentImpl, activityRetainedCImpl);
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    return activityRetainedCImpl.getViewModelKeys();
  }

  @Override
  public ScreenComponentBuilder screenComponentBuilder() {
    // Passes all three component references, so a screen component sees the singleton, retained
    // and activity levels.
    return new ScreenComponentBuilderImpl(componentImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public void injectFactoryOtaActivity(FactoryOtaActivity factoryOtaActivity) {
    injectFactoryOtaActivity2(factoryOtaActivity);
  }

  /**
   * Each field comes from a get() on a singleton provider: settings from the HCE service launcher,
   * dependency from the diagnosis collector, executorHelper from the client config and executor
   * from the concurrent executor service.
   */
  private FactoryOtaActivity injectFactoryOtaActivity2(FactoryOtaActivity instance) {
    instance.settings = componentImpl.provideHceServiceLauncherProvider.get();
    instance.dependency = componentImpl.providesDiagnosisCollectorProvider.get();
    instance.executorHelper = componentImpl.provideClientConfigProvider.get();
    instance.executor = componentImpl.provideConcurrentExecutorServiceProvider.get();
    return instance;
  }
}
