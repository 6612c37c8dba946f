/*
 * Builds a Hilt view component for a View inside a fragment, beneath five parents: the singleton,
 * activity-retained, activity, screen and fragment components. The parents come through the
 * constructor; the view must be set through view before build. build checks the view, then passes
 * the parents from outermost to innermost, followed by the view, to the ViewWithFragmentCImpl
 * constructor. The setter returns the builder for chaining and replaces any earlier view.
 */
package unnamed;

import android.view.View;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl fragmentComponent;
    /**
     * Null until view is called; build throws while it is still null.
     */
    private View view;

    /**
     * The parents are stored unchecked; only the view is validated, at set and build time.
     */
    public ViewWithFragmentComponentBuilderImpl(DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl screenComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$FragmentCImpl fragmentComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.screenComponent = screenComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public final ViewWithFragmentComponent build() {
        // The check runs before construction, so no component is created without a view.
        Preconditions.checkBuilderRequirement(this.view, View.class);
        // Each build call makes a new component from the same stored arguments.
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl(this.singletonComponent, this.activityRetainedComponent, this.activityComponent, this.screenComponent, this.fragmentComponent, this.view);
    }

    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
        // getClass serves as a null check, so a null view throws NullPointerException here instead
        // of in build.
        view.getClass();
        this.view = view;
        return this;
    }
}
