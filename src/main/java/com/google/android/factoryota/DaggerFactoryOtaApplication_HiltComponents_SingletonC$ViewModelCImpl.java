package com.google.android.factoryota;

import com.google.android.factoryota.main.ModeManager;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.lifecycle.HiltViewModelExtras;
import dagger.hilt.android.lifecycle.RetainedExtras;

import java.util.Map;

import unnamed.ModeManagerFactory;
import unnamed.EmptyMaps;
import unnamed.MapBuilder;
import unnamed.ViewModelBase;
import unnamed.ViewModelSupplier;
import unnamed.MapFactory;
import unnamed.DependencyProvider;
import unnamed.SavedStateHandleProvider;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl
        extends FactoryOtaApplication_HiltComponents$ViewModelC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

  DependencyProvider<ModeManager> modeManagerProvider;

  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandleProvider savedStateHandleProvider, ViewModelLifecycle viewModelLifecycle,
      HiltViewModelExtras extras, RetainedExtras savedStateRegistryOwnerParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;

    initialize(savedStateHandleProvider, viewModelLifecycle, extras, savedStateRegistryOwnerParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandleProvider savedStateHandleProvider,
      final ViewModelLifecycle viewModelLifecycle, final HiltViewModelExtras extras,
      final RetainedExtras savedStateRegistryOwnerParam) {
    // Built once per view model component. The charge manager factory and instant shutdown manager
    // providers it receives are unscoped, unlike the other inputs.
    this.modeManagerProvider = new ModeManagerFactory(componentImpl.provideContextProvider, componentImpl.bindInstallerManagerProvider, componentImpl.bindDeviceConfigurationProvider, componentImpl.bindStateTrackerProvider2, componentImpl.bindOtaProcessTypeIndicatorProvider, componentImpl.bindWearWifiMediatorProvider2, componentImpl.bindCskuManagerProvider, componentImpl.bindEsimManagerProvider, componentImpl.providesPostActionHandlerProvider, componentImpl.chargeManagerFactoryImplProvider, componentImpl.instantShutdownManagerImplProvider, componentImpl.provideConcurrentExecutorServiceProvider);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Always empty, so no view model is created through assisted injection.
    return EmptyMaps.INSTANCE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map<Class<?>, ViewModelSupplier<ViewModelBase>> getHiltViewModelMap() {
    // Returns a new one-entry map on each call, always wrapping the same modeManagerProvider.
    return new MapFactory(MapBuilder.of(modeManagerProvider));
  }
}
