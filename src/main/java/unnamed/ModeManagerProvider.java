/*
 * Builds one of two manager objects from ten injected dependency providers and an integer mode
 * fixed at construction. Mode 0 yields a ModeManager and any other mode yields a CskuManagerImpl.
 * The same ten provider slots feed both, so each field's name matches the type it supplies only in
 * mode 0. Each constructor takes the providers in the parameter order of one target class, so a
 * caller can pass them straight through. Every get call pulls every dependency from its provider
 * again and returns a new manager.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.factoryota.main.ModeManager;

public final class ModeManagerProvider implements DependencyProvider {
    private final DependencyProvider otaControllerProvider;
    private final DependencyProvider processTypeProviderProvider;
    private final DependencyProvider postActionHandlerProvider;
    private final DependencyProvider rechargeManagerProviderProvider;
    private final DependencyProvider wifiMediatorStateProvider;
    private final DependencyProvider contextProvider;
    private final int mode;
    private final DependencyProvider installerManagerProvider;
    private final DependencyProvider controllableProvider;
    private final DependencyProvider shutdownHandlerProvider;
    private final DependencyProvider deviceConfigProvider;

    /**
     * Argument order mirrors ModeManager's constructor: context, installer manager, device config,
     * OTA controller, process type provider, Wi-Fi mediator state, controllable, post-action
     * handler, recharge manager provider, shutdown handler.
     */
    public ModeManagerProvider(DependencyProvider provider, DependencyProvider provider2, DependencyProvider provider3, DependencyProvider provider4, DependencyProvider provider5, DependencyProvider provider6, DependencyProvider provider7, DependencyProvider provider8, DependencyProvider provider9, DependencyProvider provider10, int i) {
        this.mode = i;
        this.contextProvider = provider;
        this.installerManagerProvider = provider2;
        this.deviceConfigProvider = provider3;
        this.otaControllerProvider = provider4;
        this.processTypeProviderProvider = provider5;
        this.wifiMediatorStateProvider = provider6;
        this.controllableProvider = provider7;
        this.postActionHandlerProvider = provider8;
        this.rechargeManagerProviderProvider = provider9;
        this.shutdownHandlerProvider = provider10;
    }

    /**
     * Each provider's result is cast to the type its target constructor expects, so a provider
     * yielding another type throws ClassCastException before any manager is constructed.
     */
    public final Object get() {
        // Any nonzero mode, for example 1 or -1, takes the CskuManagerImpl branch; only exactly 0
        // falls through to ModeManager.
        if (this.mode != 0) {
            Context context = (Context) this.contextProvider.get();
            // In this branch the slots carry other types: the OTA controller slot yields a
            // PowerManagerWrapper, the shutdown handler slot a Handler, the Wi-Fi mediator slot a
            // ZombieProperty, and the recharge slot the WifiMediatorState.
            PowerManagerWrapper powerManagerWrapper = (PowerManagerWrapper) this.otaControllerProvider.get();
            Handler handler = (Handler) this.shutdownHandlerProvider.get();
            ZombieProperty zombieProperty = (ZombieProperty) this.wifiMediatorStateProvider.get();
            DeviceStatus deviceStatus = (DeviceStatus) this.deviceConfigProvider.get();
            Downloader downloader = (Downloader) this.installerManagerProvider.get();
            PostActionHandler postActionHandler = (PostActionHandler) this.postActionHandlerProvider.get();
            WifiMediatorState wifiMediatorState = (WifiMediatorState) this.rechargeManagerProviderProvider.get();
            CskuErrorReporter cskuErrorReporter = (CskuErrorReporter) this.processTypeProviderProvider.get();
            CskuStore cskuStore = (CskuStore) this.controllableProvider.get();
            return new CskuManagerImpl(context, powerManagerWrapper, handler, zombieProperty, deviceStatus, downloader, postActionHandler, wifiMediatorState, cskuErrorReporter, cskuStore);
        }
        // Mode 0 path, where each slot supplies the type its field name says.
        Context context2 = (Context) this.contextProvider.get();
        InstallerManager installerManager = (InstallerManager) this.installerManagerProvider.get();
        DeviceConfig deviceConfig = (DeviceConfig) this.deviceConfigProvider.get();
        OtaController2 otaController2 = (OtaController2) this.otaControllerProvider.get();
        ProcessTypeProvider processTypeProvider = (ProcessTypeProvider) this.processTypeProviderProvider.get();
        WifiMediatorState wifiMediatorState2 = (WifiMediatorState) this.wifiMediatorStateProvider.get();
        Controllable controllable = (Controllable) this.controllableProvider.get();
        PostActionHandler postActionHandler2 = (PostActionHandler) this.postActionHandlerProvider.get();
        RechargeManagerProvider rechargeManagerProvider = (RechargeManagerProvider) this.rechargeManagerProviderProvider.get();
        ShutdownHandler shutdownHandler = (ShutdownHandler) this.shutdownHandlerProvider.get();
        return new ModeManager(context2, installerManager, deviceConfig, otaController2, processTypeProvider, wifiMediatorState2, controllable, postActionHandler2, rechargeManagerProvider, shutdownHandler);
    }

    // Same fields in another argument order; the trailing array only tells the overloads apart.
    public ModeManagerProvider(DependencyProvider provider, DependencyProvider provider4, DependencyProvider provider10, DependencyProvider provider6, DependencyProvider provider3, DependencyProvider provider2, DependencyProvider provider8, DependencyProvider provider9, DependencyProvider provider5, DependencyProvider provider7, int i, byte[] bs) {
        // Provider arguments here line up with CskuManagerImpl's parameter order: context, power
        // manager wrapper, handler, zombie property, device status, downloader, post-action
        // handler, Wi-Fi mediator state, error reporter, store. Position N feeds the slot that
        // branch reads for argument N.
        this.mode = i;
        this.contextProvider = provider;
        this.otaControllerProvider = provider4;
        this.shutdownHandlerProvider = provider10;
        this.wifiMediatorStateProvider = provider6;
        this.deviceConfigProvider = provider3;
        this.installerManagerProvider = provider2;
        this.postActionHandlerProvider = provider8;
        this.rechargeManagerProviderProvider = provider9;
        this.processTypeProviderProvider = provider5;
        this.controllableProvider = provider7;
    }
}
