/*
 * Fragment-level component that only links its ancestors. It keeps the singleton,
 * activity-retained, activity and screen components, and it reuses the activity's view-model
 * factory instead of building its own. Its one builder creates view-with-fragment components that
 * carry all five references, this one included.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.fragment.app.Fragment;
import unnamed.ViewWithFragmentComponentBuilderImpl;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl
        extends FactoryOtaApplication_HiltComponents$FragmentC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl;

  /**
   * Self reference passed to each ViewWithFragmentComponentBuilderImpl this component creates.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl = this;

  /**
   * fragmentParam and fragmentRetainedComponent are accepted but not stored; the fragment's own
   * retained component is not reachable from here.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl,
      Fragment fragmentParam, FragmentRetainedComponent fragmentRetainedComponent) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.screenCImpl = screenCImpl;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the activity component, so a fragment's view-model factory is built from the
    // same key map and builder inputs as its activity's.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // Passes all five references, so a view inside this fragment can reach every level from the
    // singleton component down.
    return new ViewWithFragmentComponentBuilderImpl(componentImpl, activityRetainedCImpl, activityCImpl, screenCImpl, fragmentCImpl);
  }
}
