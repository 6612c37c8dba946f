/*
 * View-model component that builds the one view model in this graph, ModeManager. Its initialize
 * step gathers twelve providers from the singleton component into a ModeManagerFactory.
 * getHiltViewModelMap then exposes that factory under the ModeManager class name, which must match
 * the key listed by ActivityRetainedCImpl.getViewModelKeys.
 */
package com.google.android.factoryota;

import com.google.android.factoryota.main.ModeManager;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.lifecycle.HiltViewModelExtras;
import dagger.hilt.android.lifecycle.RetainedExtras;

import java.util.Map;

import unnamed.ModeManagerFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import com.google.common.collect.ImmutableMap;
import unnamed.DependencyProvider;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl
        extends FactoryOtaApplication_HiltComponents$ViewModelC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self reference; no method shown here reads it.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

  /**
   * Assigned in initialize, so it cannot be final; getHiltViewModelMap hands it out.
   */
  DependencyProvider<ModeManager> modeManagerProvider;

  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleProvider, ViewModelLifecycle viewModelLifecycle,
      HiltViewModelExtras extras, RetainedExtras savedStateRegistryOwnerParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;

    // All four parameters reach initialize, which uses none of them; ModeManager's inputs come
    // only from the singleton component.
    initialize(savedStateHandleProvider, viewModelLifecycle, extras, savedStateRegistryOwnerParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandle savedStateHandleProvider,
      final ViewModelLifecycle viewModelLifecycle, final HiltViewModelExtras extras,
      final RetainedExtras savedStateRegistryOwnerParam) {
    // Every argument is a field of componentImpl, so the singleton component must be fully
    // initialized before any view-model component is built. chargeManagerFactoryImplProvider and
    // instantShutdownManagerImplProvider are the bare providers rather than scope-wrapped ones.
    this.modeManagerProvider = new ModeManagerFactory(componentImpl.provideContextProvider, componentImpl.bindInstallerManagerProvider, componentImpl.bindDeviceConfigurationProvider, componentImpl.bindStateTrackerProvider2, componentImpl.bindOtaProcessTypeIndicatorProvider, componentImpl.bindWearWifiMediatorProvider2, componentImpl.bindCskuManagerProvider, componentImpl.bindEsimManagerProvider, componentImpl.providesPostActionHandlerProvider, componentImpl.chargeManagerFactoryImplProvider, componentImpl.instantShutdownManagerImplProvider, componentImpl.provideConcurrentExecutorServiceProvider);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Always an empty immutable map, so no view model here takes assisted parameters.
    return ImmutableMap.of();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // Builds a new one-entry map on each call, keyed by the ModeManager class name string; the raw
    // Map cast lets the ModeManager provider sit in a map typed for ViewModel providers.
    return LazyClassKeyMap.of((Map) ImmutableMap.of("com.google.android.factoryota.main.ModeManager", modeManagerProvider));
  }
}
