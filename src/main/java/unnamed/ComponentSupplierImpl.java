/*
 * Supplies FactoryOtaApp's Hilt singleton component. Each get call reads the shared provider
 * field, then builds a new ComponentImpl around an ApplicationContextModule that holds the stored
 * application.
 */
package unnamed;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Provider;

final class ComponentSupplierImpl implements ComponentSupplier {
    final FactoryOtaApp application;

    public ComponentSupplierImpl(final FactoryOtaApp application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        // Touches the shared provider so its holder class is initialized.
        DependencyProvider provider = SharedProviders.provider;
        // The application object becomes the context that the component hands to its
        // application-context bindings.
        var appContextModule = new ApplicationContextModule(application);
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl(appContextModule);
    }
}
