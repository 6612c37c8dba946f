/*
 * View component for views inside a fragment. It has no bindings of its own and only stores the
 * singleton, activity-retained, activity, screen and fragment components it was built with.
 */
package com.google.android.factoryota;

import android.view.View;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl
        extends FactoryOtaApplication_HiltComponents$ViewWithFragmentC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl viewWithFragmentCImpl = this;

  /**
   * viewParam is accepted but not stored; only the five component references are kept.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl,
      View viewParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.screenCImpl = screenCImpl;
    this.fragmentCImpl = fragmentCImpl;
  }
}
