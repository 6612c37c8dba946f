/*
 * Fragment-retained component holding a single lifecycle provider. It keeps references to the
 * singleton, activity-retained and screen-retained components it was built with. Its saved-state
 * entry point cannot supply a value, and only the lifecycle getter returns one.
 */
package com.google.android.factoryota;

import dagger.hilt.android.FragmentRetainedLifecycle;
import dagger.hilt.android.internal.managers.FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import unnamed.ScopedProviders;
import unnamed.DependencyProvider;


public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentRetainedCImpl
        extends FactoryOtaApplication_HiltComponents$FragmentRetainedC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl screenRetainedCImpl;

  /**
   * Self reference; no method shown here reads it.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentRetainedCImpl fragmentRetainedCImpl = this;

  /**
   * Package-private and assigned in initialize, so it cannot be final;
   * getFragmentRetainedLifecycle reads it.
   */
  DependencyProvider<FragmentRetainedLifecycle> provideFragmentRetainedLifecycleProvider;

  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentRetainedCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl screenRetainedCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam,
      RetainedExtras savedStateRegistryOwnerParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.screenRetainedCImpl = screenRetainedCImpl;

    // Both parameters are passed to initialize, which ignores them.
    initialize(savedStateHandleHolderParam, savedStateRegistryOwnerParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam,
      final RetainedExtras savedStateRegistryOwnerParam) {
    // Wraps the fragment-retained lifecycle factory from Hilt's module with ScopedProviders.scope;
    // this is the only binding owned by this component.
    this.provideFragmentRetainedLifecycleProvider = ScopedProviders.scope(FragmentRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory.create());
  }

  @Override
  public SavedStateHandle getPropagateFragmentRetained_dagger_hilt_android_internal_managers_FragmentSavedStateHandleModule_provideSavedStateHandle() {
    // Always throws UnsupportedOperationException, so no caller can obtain a SavedStateHandle
    // through this entry point.
    throw new UnsupportedOperationException("This entry point is pruned because it has been marked as unused, please update @OnlyUsedBy to reflect its usage.");
  }

  @Override
  public FragmentRetainedLifecycle getFragmentRetainedLifecycle() {
    // Goes through the scope-wrapped provider on every call.
    return provideFragmentRetainedLifecycleProvider.get();
  }
}
