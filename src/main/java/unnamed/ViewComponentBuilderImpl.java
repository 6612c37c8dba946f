/*
 * Builds a Hilt view component for one View beneath the singleton, activity-retained, activity and
 * screen components. The four parents come through the constructor; the view must be set through
 * view before build. build checks the view, then passes the parents from outermost to innermost,
 * followed by the view, to the ViewCImpl constructor. The setter returns the builder for chaining
 * and overwrites any earlier view.
 */
package unnamed;

import android.view.View;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewCImpl;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenComponent;
    /**
     * Null until view is called; build throws while it is still null.
     */
    private View view;

    public ViewComponentBuilderImpl(DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.screenComponent = screenComponent;
    }

    @Override
    public final ViewComponent build() {
        // The check runs before construction, so a builder without a view never yields a
        // component.
        Preconditions.checkBuilderRequirement(this.view, View.class);
        // Every build call creates a new component from the same stored arguments.
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewCImpl(this.singletonComponent,
                this.activityRetainedComponent, this.activityComponent, this.screenComponent, this.view);
    }

    @Override
    public final ViewComponentBuilder view(View view) {
        // getClass serves as a null check, so a null view throws NullPointerException here rather
        // than in build.
        view.getClass();
        this.view = view;
        return this;
    }
}
