/*
 * Lets the dependency-injection component fill in a HostCardEmulatorService instance;
 * InjectableHostApduService.onCreate calls it.
 */
package unnamed;

import com.google.android.factoryota.hce.HostCardEmulatorService;

public interface HceServiceInjector {

  void injectHostCardEmulatorService(HostCardEmulatorService service);

}
