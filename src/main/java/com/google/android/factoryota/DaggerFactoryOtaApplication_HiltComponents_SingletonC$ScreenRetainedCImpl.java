/*
 * Screen-retained component that owns one lifecycle provider and creates fragment-retained
 * builders. Each builder receives the singleton component, the activity-retained component and
 * this object. Its saved-state entry point cannot supply a value; only the lifecycle getter and
 * the builder method return results.
 */
package com.google.android.factoryota;

import dagger.hilt.android.ScreenRetainedLifecycle;
import dagger.hilt.android.internal.builders.FragmentRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory;
import dagger.hilt.android.lifecycle.RetainedExtras;

import unnamed.FragmentRetainedComponentBuilderImpl;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import unnamed.ScopedProviders;
import unnamed.DependencyProvider;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl
        extends FactoryOtaApplication_HiltComponents$ScreenRetainedC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self reference passed to FragmentRetainedComponentBuilderImpl, so fragment-retained components
   * can reach this level.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl screenRetainedCImpl = this;

  /**
   * Despite the Fragment in its name, this holds a ScreenRetainedLifecycle provider;
   * getScreenRetainedLifecycle reads it.
   */
  DependencyProvider<ScreenRetainedLifecycle> provideFragmentRetainedLifecycleProvider;

  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam,
      RetainedExtras savedStateRegistryOwnerParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;

    // Both parameters reach initialize, which ignores them.
    initialize(savedStateHandleHolderParam, savedStateRegistryOwnerParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam,
      final RetainedExtras savedStateRegistryOwnerParam) {
    // Wraps the screen-retained lifecycle factory with ScopedProviders.scope; this is the only
    // binding owned here.
    this.provideFragmentRetainedLifecycleProvider = ScopedProviders.scope(ScreenRetainedComponentManager_LifecycleModule_ProvideFragmentRetainedLifecycleFactory.create());
  }

  @Override
  public SavedStateHandle getPropagateScreenRetained_dagger_hilt_android_internal_managers_ScreenSavedStateHandleModule_provideSavedStateHandle() {
    // Always throws UnsupportedOperationException, so no SavedStateHandle can be obtained through
    // this entry point.
    throw new UnsupportedOperationException("This entry point is pruned because it has been marked as unused, please update @OnlyUsedBy to reflect its usage.");
  }

  @Override
  public ScreenRetainedLifecycle getScreenRetainedLifecycle() {
    // Each call goes through the scope-wrapped lifecycle provider.
    return provideFragmentRetainedLifecycleProvider.get();
  }

  @Override
  public FragmentRetainedComponentBuilder retainedComponentBuilder() {
    // Each call creates a new builder with all three references.
    return new FragmentRetainedComponentBuilderImpl(componentImpl, activityRetainedCImpl, screenRetainedCImpl);
  }
}
