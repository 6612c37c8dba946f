/*
 * Declares one method that injects dependencies into a given FactoryOtaActivity instance.
 */
package unnamed;

import com.google.android.factoryota.main.FactoryOtaActivity;

/** Injects members into FactoryOtaActivity. */
public interface FactoryOtaActivityInjector {
  void injectFactoryOtaActivity(FactoryOtaActivity factoryOtaActivity);
}
