/*
 * Declares the one method that injects a FactoryOtaActivity.
 */
package unnamed;

import com.google.android.factoryota.main.FactoryOtaActivity;

/** Injector for {@link FactoryOtaActivity}. */
public interface FactoryOtaInjector {
  void injectFactoryOtaActivity(FactoryOtaActivity activity);
}
