/*
 * Builds a Hilt service component for one Service beneath the singleton component. The service
 * must be set through service before build, which checks it and passes the parent and the service
 * to ServiceCImpl.
 */
package unnamed;

import android.app.Service;

import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ServiceCImpl;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent;
    private Service service;

    public ServiceComponentBuilderImpl(DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ServiceComponent build() {
        // Throws if service was never called.
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new DaggerFactoryOtaApplication_HiltComponents_SingletonC$ServiceCImpl(this.singletonComponent, this.service);
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        // getClass rejects null with a NullPointerException at this call rather than later in
        // build.
        service.getClass();
        this.service = service;
        return this;
    }
}
