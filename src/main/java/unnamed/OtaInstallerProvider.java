/*
 * Builds a new OtaInstaller2 from eleven Providers. Each get call pulls one value from every
 * provider and constructs a fresh installer, so nothing is cached here. Whether the dependencies
 * are shared depends on the providers themselves. Each value is cast to the type of the matching
 * constructor parameter, so a provider that supplies the wrong type fails with a
 * ClassCastException when get is called.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class OtaInstallerProvider implements Provider {
    private final Provider contextProvider;
    private final Provider handlerProvider;
    private final Provider zombiePropertyProvider;
    private final Provider deviceStatusProvider;
    private final Provider downloaderProvider;
    private final Provider installingExecutorProvider;
    private final Provider configResultListenerProvider;
    private final Provider configReporterProvider;
    private final Provider configStoreProvider;
    private final Provider postActionHandlerProvider;
    private final Provider wifiMediatorStateProvider;

    /**
     * The providers are stored in the same order as OtaInstaller2's constructor parameters.
     */
    public OtaInstallerProvider(Provider contextProvider, Provider handlerProvider, Provider zombiePropertyProvider, Provider deviceStatusProvider, Provider downloaderProvider, Provider installingExecutorProvider, Provider configResultListenerProvider, Provider configReporterProvider, Provider configStoreProvider, Provider postActionHandlerProvider, Provider wifiMediatorStateProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.zombiePropertyProvider = zombiePropertyProvider;
        this.deviceStatusProvider = deviceStatusProvider;
        this.downloaderProvider = downloaderProvider;
        this.installingExecutorProvider = installingExecutorProvider;
        this.configResultListenerProvider = configResultListenerProvider;
        this.configReporterProvider = configReporterProvider;
        this.configStoreProvider = configStoreProvider;
        this.postActionHandlerProvider = postActionHandlerProvider;
        this.wifiMediatorStateProvider = wifiMediatorStateProvider;
    }

    @Override
    public Object get() {
        // All eleven values are fetched before construction, in parameter order.
        Object object = this.contextProvider.get();
        Object object2 = this.handlerProvider.get();
        Object object3 = this.zombiePropertyProvider.get();
        Object object4 = this.deviceStatusProvider.get();
        Object object5 = this.downloaderProvider.get();
        Object object6 = this.installingExecutorProvider.get();
        Object object7 = this.configResultListenerProvider.get();
        Object object8 = this.configReporterProvider.get();
        Object object9 = this.configStoreProvider.get();
        Object object10 = this.postActionHandlerProvider.get();
        Object object11 = this.wifiMediatorStateProvider.get();
        // Each cast must match its parameter position; swapping two providers of different types
        // breaks at this line.
        return new OtaInstaller2((Context) object, (Handler) object2, (ZombieProperty) object3, (DeviceStatus) object4, (Downloader) object5, (InstallingExecutor) object6, (ConfigResultListener) object7, (ConfigReporter) object8, (ConfigStore) object9, (PostActionHandler) object10, (WifiMediatorState) object11);
    }
}
