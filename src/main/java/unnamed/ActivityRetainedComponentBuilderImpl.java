/*
 * Gathers a SavedStateHandleHolder and optional RetainedExtras, then builds the activity-retained
 * Hilt component under the singleton component given at construction. Both setters reject null at
 * once and return the builder for chaining. build requires only the holder, so extras may still be
 * null when passed to the component.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;
import dagger.internal.Preconditions;

public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;

  private SavedStateHandleHolder savedStateHandleHolder;

  private RetainedExtras retainedExtras;

  public ActivityRetainedComponentBuilderImpl(
        DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final ActivityRetainedComponent build() {
    // Dagger's check throws IllegalStateException when the holder was never set, so build cannot
    // run before savedStateHandleHolder.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(
          singletonComponent, savedStateHandleHolder, retainedExtras);
  }

  public final ActivityRetainedComponentBuilder retainedExtras(RetainedExtras retainedExtras) {
    // getClass on a null reference throws NullPointerException, so a null argument fails here
    // rather than later inside the component.
    retainedExtras.getClass();
    this.retainedExtras = retainedExtras;
    return this;
  }

  @Override
  public final ActivityRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    savedStateHandleHolder.getClass();
    this.savedStateHandleHolder = savedStateHandleHolder;
    return this;
  }
}
