package unnamed;

import android.content.Context;
import dagger.internal.Provider;

/**
 * Each get() pulls every dependency and builds a new handler, which replaces
 * NfcPostActionHandler.instance. The arguments follow the constructor order: context, policy,
 * controller, power control, collector, executor.
 */
public final class NfcPostActionHandlerProvider implements Provider {
    private final Provider contextProvider;
    private final Provider policyProvider;
    private final Provider controllerProvider;
    private final Provider powerControlProvider;
    private final Provider diagnosisCollectorProvider;
    private final Provider executorProvider;

    public NfcPostActionHandlerProvider(Provider contextProvider, Provider policyProvider, Provider controllerProvider, Provider powerControlProvider, Provider diagnosisCollectorProvider, Provider executorProvider) {
        this.contextProvider = contextProvider;
        this.policyProvider = policyProvider;
        this.controllerProvider = controllerProvider;
        this.powerControlProvider = powerControlProvider;
        this.diagnosisCollectorProvider = diagnosisCollectorProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Object context = this.contextProvider.get();
        Object policy = this.policyProvider.get();
        Object controller = this.controllerProvider.get();
        Object powerControl = this.powerControlProvider.get();
        Object diagnosisCollector = this.diagnosisCollectorProvider.get();
        Object executor = this.executorProvider.get();
        return new NfcPostActionHandler((Context) context, (PostActionPolicy) policy, (FactoryOtaControl) controller, (PowerControl) powerControl, (DiagnosisCollectorApi) diagnosisCollector, (ChargeMonitorFactory) executor);
    }
}
