/*
 * Creates a new ModeManager on every get call by pulling one instance from each of twelve
 * providers. The casts in get decide what each provider must supply, whatever its field name says:
 * configProvider must yield an InstallationProcess, and schedulerProvider a ChargeMonitorFactory.
 * The logger provider is not called here. It is wrapped in a DoubleCheck lazy, so it is resolved
 * on first use and then cached for that ModeManager.
 */
package unnamed;

import android.content.Context;

import com.google.android.factoryota.main.ModeManager;

import java.util.concurrent.ExecutorService;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ModeManagerFactory implements InstanceFactory {
    private final DependencyProvider contextProvider;
    private final DependencyProvider configProvider;
    private final DependencyProvider deviceStatusProvider;
    private final DependencyProvider ioProvider;
    private final DependencyProvider processProvider;
    private final DependencyProvider statusProvider;
    private final DependencyProvider bugreportProvider;
    private final DependencyProvider loggerProvider;
    private final DependencyProvider shutdownProvider;
    private final DependencyProvider starterProvider;
    private final DependencyProvider schedulerProvider;
    private final DependencyProvider executorProvider;

    /**
     * The scheduler provider comes ninth and the starter tenth here, the reverse of the field
     * order, so callers must pass them in this parameter order.
     */
    public ModeManagerFactory(DependencyProvider contextProvider, DependencyProvider configProvider, DependencyProvider deviceStatusProvider, DependencyProvider ioProvider, DependencyProvider processProvider, DependencyProvider statusProvider, DependencyProvider bugreportProvider, DependencyProvider loggerProvider, DependencyProvider shutdownProvider, DependencyProvider schedulerProvider, DependencyProvider starterProvider, DependencyProvider executorProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceStatusProvider = deviceStatusProvider;
        this.ioProvider = ioProvider;
        this.processProvider = processProvider;
        this.statusProvider = statusProvider;
        this.bugreportProvider = bugreportProvider;
        this.loggerProvider = loggerProvider;
        this.shutdownProvider = shutdownProvider;
        this.schedulerProvider = schedulerProvider;
        this.starterProvider = starterProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // A provider that returns the wrong type fails here with ClassCastException, at get time,
        // not at construction.
        Context context = (Context) this.contextProvider.get();
        InstallationProcess bootUp = (InstallationProcess) this.configProvider.get();
        DeviceConfig deviceConfig = (DeviceConfig) this.deviceStatusProvider.get();
        OtaStateController otaHelper = (OtaStateController) this.ioProvider.get();
        ProcessTypeProvider dependencyProvider = (ProcessTypeProvider) this.processProvider.get();
        WifiMediatorController dependencyProvider2 = (WifiMediatorController) this.statusProvider.get();
        UpdateController updateManager = (UpdateController) this.bugreportProvider.get();
        // A fresh Lazy is made on each get, so every ModeManager caches its own instance from
        // loggerProvider.
        Lazy dependencyProvider3 = DoubleCheck.lazy(this.loggerProvider);
        ActionController controller = (ActionController) this.shutdownProvider.get();
        ChargeMonitorFactory factory = (ChargeMonitorFactory) this.schedulerProvider.get();
        Starter starter = (Starter) this.starterProvider.get();
        ExecutorService exec = (ExecutorService) this.executorProvider.get();
        ModeManager modeManager = new ModeManager(context, bootUp, deviceConfig, otaHelper, dependencyProvider, dependencyProvider2, updateManager, dependencyProvider3, controller, factory, starter, exec);
        return modeManager;
    }
}
