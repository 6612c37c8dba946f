/*
 * Binder that only carries its FactoryOtaService, so holders of the binder reach the service
 * through that field.
 */
package unnamed;

import android.os.Binder;

import com.google.android.factoryota.main.FactoryOtaService;

public final class FactoryOtaBinder extends Binder {
    final FactoryOtaService service;

    public FactoryOtaBinder(FactoryOtaService service) {
        super();
        this.service = service;
    }
}
