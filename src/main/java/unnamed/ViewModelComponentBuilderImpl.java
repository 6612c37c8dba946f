/*
 * Builds a Hilt ViewModel component under the singleton and activity-retained components. The
 * saved-state handle and the ViewModel lifecycle are required and must be set before build; the
 * HiltViewModelExtras and RetainedExtras are optional. build checks only the two required values,
 * then passes both parents and all four values to the ViewModelCImpl constructor. Every setter
 * rejects null and returns the builder for chaining.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.lifecycle.HiltViewModelExtras;
import dagger.hilt.android.lifecycle.RetainedExtras;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;
    /**
     * Optional: build does not check it, so it reaches the component as null when never set.
     */
    private HiltViewModelExtras hiltViewModelExtras;
    /**
     * Optional as well; left null unless retainedExtras is called.
     */
    private RetainedExtras retainedExtras;

    public ViewModelComponentBuilderImpl(DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelComponent build() {
        // Only these two are checked; a missing one throws before any component is built.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        // The two optional values are passed even when null, so the component must tolerate their
        // absence.
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewModelCImpl(this.singletonComponent,
                this.activityRetainedComponent, this.savedStateHandle, this.viewModelLifecycle,
                this.hiltViewModelExtras, this.retainedExtras);
    }

    public final ViewModelComponentBuilder hiltViewModelExtras(
            HiltViewModelExtras hiltViewModelExtras) {
        // getClass serves as a null check: null cannot be set explicitly, only left unset.
        hiltViewModelExtras.getClass();
        this.hiltViewModelExtras = hiltViewModelExtras;
        return this;
    }

    public final ViewModelComponentBuilder retainedExtras(RetainedExtras retainedExtras) {
        // Same rule: explicit null throws here, while never calling the setter leaves the field
        // null.
        retainedExtras.getClass();
        this.retainedExtras = retainedExtras;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // A null handle throws NullPointerException at this call.
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // A null lifecycle throws NullPointerException at this call.
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }
}
