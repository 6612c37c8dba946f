/*
 * View-level component with no bindings and no injection methods. It only stores the singleton,
 * activity-retained, activity and screen components it was built with.
 */
package com.google.android.factoryota;

import android.view.View;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewCImpl
        extends FactoryOtaApplication_HiltComponents$ViewC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewCImpl viewCImpl = this;

  /**
   * viewParam is accepted but not stored; the four component references are the only state kept.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl,
      View viewParam) {
    this.componentImpl = componentImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.screenCImpl = screenCImpl;
  }
}
