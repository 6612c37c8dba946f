/*
 * Builds a new NfcPostActionHandler on every get call from six injected providers: the context,
 * post-action provider, device info, power manager wrapper, diagnosis collector and recharge
 * manager provider. Nothing is cached, so every call asks every provider again.
 */
package unnamed;

import android.content.Context;

public final class NfcPostActionHandlerFactory
        implements Provider {

    private final Provider contextProvider;
    private final Provider postActionProviderProvider;
    private final Provider deviceInfoProvider;
    private final Provider preferencesProvider;
    private final Provider collectorProvider;
    private final Provider taskRunnerProvider;

    public NfcPostActionHandlerFactory(Provider contextProvider,
                                       Provider postActionProviderProvider, Provider deviceInfoProvider, Provider preferencesProvider,
                                       Provider collectorProvider, Provider taskRunnerProvider) {
        this.contextProvider = contextProvider;
        this.postActionProviderProvider = postActionProviderProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.preferencesProvider = preferencesProvider;
        this.collectorProvider = collectorProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    @Override
    public final Object get() {
        // The providers are called in constructor-argument order. Each result is cast to the
        // handler's parameter type, so a provider yielding the wrong type fails here with
        // ClassCastException rather than at injection.
        Object context = contextProvider.get();
        Object postActionProvider = postActionProviderProvider.get();
        Object deviceInfo = deviceInfoProvider.get();
        Object preferences = preferencesProvider.get();
        Object collector = collectorProvider.get();
        Object taskRunner = taskRunnerProvider.get();
        return new NfcPostActionHandler((Context) context,
                (PostActionProvider) postActionProvider,
                (ZombieProperty) deviceInfo,
                (PowerManagerWrapper) preferences, (DiagnosisCollectable) collector,
                (RechargeManagerProvider) taskRunner);
    }
}
