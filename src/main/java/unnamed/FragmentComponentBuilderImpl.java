/*
 * Creates the fragment-level Hilt component for one Fragment, chained under four parent components
 * given at construction. The Fragment and FragmentRetainedComponent must both be set through their
 * setters before build; each setter rejects null immediately and returns the builder for chaining.
 * build checks both values, then passes the four parents followed by the two values to the
 * component constructor in that order.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;
import androidx.fragment.app.Fragment;

public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  /**
   * The four parent fields are fixed at construction and passed unchanged to every component
   * built.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl;

  /**
   * Null until fragment is called; build refuses to run while it is still null.
   */
  private Fragment fragment;

  /**
   * Null until fragmentRetainedComponent is called; build refuses to run while it is still null.
   */
  private FragmentRetainedComponent fragmentRetainedComponent;

  public FragmentComponentBuilderImpl(
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent,
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent,
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent,
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenCImpl) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityComponent = activityComponent;
    this.screenCImpl = screenCImpl;
  }

  @Override
  public final FragmentComponent build() {
    // Checked in this order, so when both are missing the IllegalStateException names Fragment
    // first.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    Preconditions.checkBuilderRequirement(fragmentRetainedComponent, FragmentRetainedComponent.class);
    // Each call creates a new component, so repeated builds reuse the parents with the last values
    // set.
    return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl(
          singletonComponent,
          activityRetainedComponent,
          activityComponent,
          screenCImpl,
          fragment,
          fragmentRetainedComponent);
  }

  @Override
  public final FragmentComponentBuilder fragment(Fragment fragment) {
    // getClass throws NullPointerException on null, so a missing fragment fails at the setter
    // rather than inside the component.
    fragment.getClass();
    this.fragment = fragment;
    return this;
  }

  public final FragmentComponentBuilder fragmentRetainedComponent(
      FragmentRetainedComponent fragmentRetainedComponent) {
    // Same immediate null rejection as fragment; this setter has no @Override, so it is reached
    // through this class rather than through the builder interface.
    fragmentRetainedComponent.getClass();
    this.fragmentRetainedComponent = fragmentRetainedComponent;
    return this;
  }
}
