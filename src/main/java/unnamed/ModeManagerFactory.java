package unnamed;

import android.content.Context;

import com.google.android.factoryota.main.ModeManager;

import java.util.concurrent.ExecutorService;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ModeManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider configProvider;
    private final Provider deviceStatusProvider;
    private final Provider ioProvider;
    private final Provider processProvider;
    private final Provider statusProvider;
    private final Provider bugreportProvider;
    private final Provider loggerProvider;
    private final Provider shutdownProvider;
    private final Provider starterProvider;
    private final Provider schedulerProvider;
    private final Provider executorProvider;

    public ModeManagerFactory(Provider contextProvider, Provider configProvider, Provider deviceStatusProvider, Provider ioProvider, Provider processProvider, Provider statusProvider, Provider bugreportProvider, Provider loggerProvider, Provider shutdownProvider, Provider schedulerProvider, Provider starterProvider, Provider executorProvider) {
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
        Context context = (Context) this.contextProvider.get();
        InstallationProcess bootUp = (InstallationProcess) this.configProvider.get();
        DeviceConfig deviceConfig = (DeviceConfig) this.deviceStatusProvider.get();
        OtaStateController otaHelper = (OtaStateController) this.ioProvider.get();
        ProcessTypeProvider dependencyProvider = (ProcessTypeProvider) this.processProvider.get();
        WifiMediatorController dependencyProvider2 = (WifiMediatorController) this.statusProvider.get();
        UpdateController updateManager = (UpdateController) this.bugreportProvider.get();
        Lazy dependencyProvider3 = DoubleCheck.lazy(this.loggerProvider);
        ActionController controller = (ActionController) this.shutdownProvider.get();
        ChargeMonitorFactory factory = (ChargeMonitorFactory) this.schedulerProvider.get();
        Starter starter = (Starter) this.starterProvider.get();
        ExecutorService exec = (ExecutorService) this.executorProvider.get();
        ModeManager modeManager = new ModeManager(context, bootUp, deviceConfig, otaHelper, dependencyProvider, dependencyProvider2, updateManager, dependencyProvider3, controller, factory, starter, exec);
        return modeManager;
    }
}
