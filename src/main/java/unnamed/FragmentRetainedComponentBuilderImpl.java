/*
 * Builds the fragment-retained Hilt component from three parent components given at construction
 * plus a SavedStateHandleHolder and RetainedExtras supplied through setters. Unlike the
 * activity-retained builder, both values are mandatory here: each setter rejects null at once, and
 * build checks both before passing the parents and the two values to the component constructor.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl;

import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.internal.builders.FragmentRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;
import dagger.internal.Preconditions;

public final class FragmentRetainedComponentBuilderImpl implements FragmentRetainedComponentBuilder {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;

  /**
   * The parent fields never change after construction and are shared by every component this
   * builder creates.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl screenRetainedCImpl;

  /**
   * Null until savedStateHandleHolder is called; build fails while it is still null.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Null until retainedExtras is called; build fails while it is still null.
   */
  private RetainedExtras retainedExtras;

  public FragmentRetainedComponentBuilderImpl(
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent,
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent,
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl screenRetainedCImpl) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.screenRetainedCImpl = screenRetainedCImpl;
  }

  @Override
  public final FragmentRetainedComponent build() {
    // The holder is checked first, so if neither value was set the IllegalStateException names
    // SavedStateHandleHolder.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    Preconditions.checkBuilderRequirement(retainedExtras, RetainedExtras.class);
    return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentRetainedCImpl(
          singletonComponent,
          activityRetainedComponent,
          screenRetainedCImpl,
          savedStateHandleHolder,
          retainedExtras);
  }

  @Override
  public final FragmentRetainedComponentBuilder retainedExtras(RetainedExtras retainedExtras) {
    // getClass throws NullPointerException for a null argument, so the failure surfaces at the
    // call site.
    retainedExtras.getClass();
    this.retainedExtras = retainedExtras;
    return this;
  }

  @Override
  public final FragmentRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    // Same immediate null rejection as retainedExtras; the builder is returned so both setters can
    // chain before build.
    savedStateHandleHolder.getClass();
    this.savedStateHandleHolder = savedStateHandleHolder;
    return this;
  }
}
