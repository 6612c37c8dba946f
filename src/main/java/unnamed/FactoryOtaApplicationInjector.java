/*
 * Member-injection entry point the singleton component is cast to, filling FactoryOtaApplication's
 * fields.
 */
package unnamed;

import com.google.android.factoryota.FactoryOtaApplication;

public abstract interface FactoryOtaApplicationInjector
{
    public abstract void injectFactoryOtaApplication(FactoryOtaApplication factoryotaapplication);
}
