package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OtaInstallControllerProvider implements Factory {
    private final Provider context;
    private final Provider handler;
    private final Provider networkMediator;
    private final Provider batteryMonitor;
    private final Provider routerCleaner;
    private final Provider wifiRestorer;
    private final Provider routerRestorer;
    private final Provider wifiPolicy;
    private final Provider configStore;
    private final Provider taskScheduler;
    private final Provider wifiMediatorRestorer;

    public OtaInstallControllerProvider(Provider context, Provider handler, Provider networkMediator, Provider batteryMonitor, Provider routerCleaner, Provider wifiRestorer, Provider routerRestorer, Provider wifiPolicy, Provider configStore, Provider taskScheduler, Provider wifiMediatorRestorer) {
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
        return new OtaInstallController((Context) context.get(), (Handler) handler.get(), (FactoryOtaControl) networkMediator.get(), (OtaStatus) batteryMonitor.get(), (ConfigFetcher) routerCleaner.get(), (InstallingExecutor) wifiRestorer.get(), (ApkStep) routerRestorer.get(), (Reporter) wifiPolicy.get(), (ProvisioningStateStore) configStore.get(), (ActionController) taskScheduler.get(), (WifiMediatorController) wifiMediatorRestorer.get());
    }
}
