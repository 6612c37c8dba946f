/*
 * Builds a Hilt screen component beneath an existing singleton, activity-retained and activity
 * component. The three parents arrive through the constructor; the screen-retained component and
 * the screen host must be given through the fluent setters before build. build checks that both
 * were set, then passes all five to the ScreenCImpl constructor. Setters return the builder itself
 * so calls can be chained, and a second call to a setter replaces the earlier value.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl;

import dagger.hilt.android.ScreenHost;
import dagger.hilt.android.components.ScreenComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.internal.builders.ScreenComponentBuilder;
import dagger.internal.Preconditions;

public final class ScreenComponentBuilderImpl implements ScreenComponentBuilder {
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent;
    /**
     * Null until screenRetainedComponent is called; build throws while it is still null.
     */
    private ScreenRetainedComponent screenRetainedComponent;
    /**
     * Null until screenHost is called; build throws while it is still null.
     */
    private ScreenHost screenHost;

    public ScreenComponentBuilderImpl(DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent, DaggerFactoryOtaApplication_HiltComponents_SingletonC$ActivityCImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final ScreenComponent build() {
        // Both checks come before construction, so a half-configured builder never produces a
        // component.
        Preconditions.checkBuilderRequirement(this.screenRetainedComponent, ScreenRetainedComponent.class);
        Preconditions.checkBuilderRequirement(this.screenHost, ScreenHost.class);
        // Arguments go from the outermost parent to the innermost, then the two set values;
        // calling build again gives a new component with the same arguments.
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ScreenCImpl(this.singletonComponent,
                this.activityRetainedComponent, this.activityComponent, this.screenRetainedComponent, this.screenHost);
    }

    @Override
    public final ScreenComponentBuilder screenHost(ScreenHost screenHost) {
        // getClass serves as a null check, so a null host throws NullPointerException here rather
        // than at build.
        screenHost.getClass();
        this.screenHost = screenHost;
        return this;
    }

    @Override
    public final ScreenComponentBuilder screenRetainedComponent(
            ScreenRetainedComponent screenRetainedComponent) {
        // Same null check: a null component fails at this call.
        screenRetainedComponent.getClass();
        this.screenRetainedComponent = screenRetainedComponent;
        return this;
    }
}
