package unnamed;

import com.google.android.factoryota.hce.HostCardEmulatorService;

/**
 * Interface responsible for injecting components into the HostCardEmulatorService.
 */
public interface HostCardEmulatorInjector {
    /**
     * Called from onCreate before super.onCreate, once per service instance.
     */
    void injectHostCardEmulatorService(HostCardEmulatorService service);
}
