/*
 * Supplies a new OtaInstallController on every get() call by reading each of its eleven stored
 * providers and passing their cast values to the controller's constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OtaInstallControllerProvider implements bio {
    private final bis context;
    private final bis handler;
    private final bis networkMediator;
    private final bis batteryMonitor;
    private final bis routerCleaner;
    private final bis wifiRestorer;
    private final bis routerRestorer;
    private final bis wifiPolicy;
    private final bis configStore;
    private final bis taskScheduler;
    private final bis wifiMediatorRestorer;

    /**
     * Parameters follow the order of the controller constructor's arguments, and get() passes them
     * back in that same order.
     */
    public OtaInstallControllerProvider(bis context, bis handler, bis networkMediator, bis batteryMonitor, bis routerCleaner, bis wifiRestorer, bis routerRestorer, bis wifiPolicy, bis configStore, bis taskScheduler, bis wifiMediatorRestorer) {
        this.context = context;
        this.handler = handler;
        this.networkMediator = networkMediator;
        this.batteryMonitor = batteryMonitor;
        this.routerCleaner = routerCleaner;
        this.wifiRestorer = wifiRestorer;
        this.routerRestorer = routerRestorer;
        this.wifiPolicy = wifiPolicy;
        this.configStore = configStore;
        this.taskScheduler = taskScheduler;
        this.wifiMediatorRestorer = wifiMediatorRestorer;
    }

    @Override
    public final Object get() {
        // Providers are read left to right on each call; a value of the wrong type fails with
        // ClassCastException before the controller is built.
        return new OtaInstallController((Context) context.get(), (Handler) handler.get(), (FactoryOtaControl) networkMediator.get(), (OtaStatus) batteryMonitor.get(), (ConfigFetcher) routerCleaner.get(), (InstallingExecutor) wifiRestorer.get(), (ApkStep) routerRestorer.get(), (Reporter) wifiPolicy.get(), (ProvisioningStateStore) configStore.get(), (ActionController) taskScheduler.get(), (WifiMediatorController) wifiMediatorRestorer.get());
    }
}
