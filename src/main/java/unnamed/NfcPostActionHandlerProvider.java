/*
 * Builds a new NfcPostActionHandler on every get() from six dependency providers, casting each
 * fetched object to the matching constructor parameter type. Because the handler's constructor
 * sets NfcPostActionHandler.instance, each get() also replaces that static reference.
 */
package unnamed;

import android.content.Context;

public final class NfcPostActionHandlerProvider implements Provider {
    private final DependencyProvider contextProvider;
    private final DependencyProvider policyProvider;
    private final DependencyProvider controllerProvider;
    private final DependencyProvider powerControlProvider;
    private final DependencyProvider diagnosisCollectorProvider;
    /**
     * Supplies the ChargeMonitorFactory that the handler uses to create executors.
     */
    private final DependencyProvider executorProvider;

    public NfcPostActionHandlerProvider(DependencyProvider contextProvider, DependencyProvider policyProvider, DependencyProvider controllerProvider, DependencyProvider powerControlProvider, DependencyProvider diagnosisCollectorProvider, DependencyProvider executorProvider) {
        this.contextProvider = contextProvider;
        this.policyProvider = policyProvider;
        this.controllerProvider = controllerProvider;
        this.powerControlProvider = powerControlProvider;
        this.diagnosisCollectorProvider = diagnosisCollectorProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // A provider that yields an object of the wrong type causes ClassCastException only at the
        // constructor call below.
        Object context = this.contextProvider.get();
        Object policy = this.policyProvider.get();
        Object controller = this.controllerProvider.get();
        Object powerControl = this.powerControlProvider.get();
        Object diagnosisCollector = this.diagnosisCollectorProvider.get();
        Object executor = this.executorProvider.get();
        return new NfcPostActionHandler((Context) context, (PostActionPolicy) policy, (FactoryOtaControl) controller, (PowerControl) powerControl, (DiagnosisCollectorApi) diagnosisCollector, (ChargeMonitorFactory) executor);
    }
}
