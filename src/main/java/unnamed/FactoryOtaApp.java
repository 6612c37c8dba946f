/*
 * Application class that owns the Hilt component manager and injects itself once at startup. The
 * manager's supplier points back at this instance, and onCreate casts the component to
 * FactoryOtaApplicationInjector and injects before super.onCreate runs. The cast of this to
 * FactoryOtaApplication means the running application must be that subclass, or a
 * ClassCastException is thrown.
 */
package unnamed;

import android.app.Application;

import com.google.android.factoryota.FactoryOtaApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public class FactoryOtaApp extends Application implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplierImpl(this));
    private boolean componentInjected = false;

    @Override
    public final GeneratedComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes a repeated onCreate call skip injection.
        if (!componentInjected) {
            componentInjected = true;
            ((FactoryOtaApplicationInjector) generatedComponent()).injectFactoryOtaApplication((FactoryOtaApplication) this);
        }
        super.onCreate();
    }
}
