/*
 * Collects an Activity and an optional FragmentHost on top of two parent components fixed at
 * construction, then creates the activity-level Hilt component from them. Setters store their
 * argument without a null check and return the builder so calls can chain. build passes the stored
 * values as they stand, so any field never set reaches the component as null.
 */
package unnamed;

import android.app.Activity;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  /**
   * The two parent components are shared unchanged by every component this builder creates.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;

  private Activity activity;

  private FragmentHost fragmentHost;

  public ActivityComponentBuilderImpl(
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent,
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public final ActivityComponent build() {
    // Each call creates a new component from the current field values, so the builder can be
    // reused after changing a setter.
    return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl(
          singletonComponent,
          activityRetainedComponent,
          activity,
          fragmentHost);
  }

  /**
   * Optional: if this is never called before build, the component receives a null host.
   */
  public final ActivityComponentBuilder fragmentHost(FragmentHost fragmentHost) {
    this.fragmentHost = fragmentHost;
    return this;
  }
}
