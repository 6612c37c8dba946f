/*
 * Builds a Hilt screen-retained component under an existing singleton and activity-retained
 * component. The two parents come through the constructor; the saved-state holder and the retained
 * extras must both be supplied through the fluent setters before build. build checks both, then
 * passes the parents followed by the two values to the ScreenRetainedCImpl constructor. Setters
 * return the builder for chaining, and calling one again overwrites its value.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl;

import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.internal.builders.ScreenRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.lifecycle.RetainedExtras;
import dagger.internal.Preconditions;

public final class ScreenRetainedComponentBuilderImpl implements ScreenRetainedComponentBuilder {
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    /**
     * Null until savedStateHandleHolder is called; build rejects a null value.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Null until retainedExtras is called; build rejects a null value.
     */
    private RetainedExtras retainedExtras;

    public ScreenRetainedComponentBuilderImpl(DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ScreenRetainedComponent build() {
        // Both requirements are checked before any component is created, so a missing value throws
        // without side effects.
        Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
        Preconditions.checkBuilderRequirement(this.retainedExtras, RetainedExtras.class);
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenRetainedCImpl(this.singletonComponent, this.activityRetainedComponent, this.savedStateHandleHolder, this.retainedExtras);
    }

    @Override
    public final ScreenRetainedComponentBuilder retainedExtras(RetainedExtras retainedExtras) {
        // getClass serves as a null check, so null extras fail at this setter.
        retainedExtras.getClass();
        this.retainedExtras = retainedExtras;
        return this;
    }

    @Override
    public final ScreenRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Same null check for the holder.
        savedStateHandleHolder.getClass();
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }
}
