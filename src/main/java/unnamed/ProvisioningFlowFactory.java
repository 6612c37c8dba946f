/*
 * Provider that builds an EsimProvisioner from fourteen injected DependencyProviders. The
 * constructor only stores them. get() pulls one value from each, casts it, and passes all fourteen
 * to the EsimProvisioner constructor in the order they were stored, so the position of each
 * constructor argument, not its name, decides which collaborator it becomes.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ProvisioningFlowFactory implements bio {

    private final DependencyProvider contextProvider;
    private final DependencyProvider handlerProvider;
    private final DependencyProvider notifierProvider;
    private final DependencyProvider tracerProvider;
    private final DependencyProvider connectionProvider;
    private final DependencyProvider otaProvider;
    private final DependencyProvider simProvider;
    private final DependencyProvider stateProvider;
    private final DependencyProvider eventProvider;
    private final DependencyProvider schedulerProvider;
    private final DependencyProvider loggerProvider;
    private final DependencyProvider sessionProvider;
    private final DependencyProvider settingsProvider;
    private final DependencyProvider diagnosticsProvider;

    /**
     * Nothing is checked here: a null provider is stored as is and shows up only as a
     * NullPointerException when get() calls it.
     */
    public ProvisioningFlowFactory(DependencyProvider contextProvider, DependencyProvider handlerProvider,
                                   DependencyProvider notifierProvider, DependencyProvider tracerProvider,
                                   DependencyProvider connectionProvider, DependencyProvider otaProvider,
                                   DependencyProvider simProvider, DependencyProvider stateProvider,
                                   DependencyProvider eventProvider, DependencyProvider schedulerProvider,
                                   DependencyProvider loggerProvider, DependencyProvider sessionProvider,
                                   DependencyProvider settingsProvider, DependencyProvider diagnosticsProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.notifierProvider = notifierProvider;
        this.tracerProvider = tracerProvider;
        this.connectionProvider = connectionProvider;
        this.otaProvider = otaProvider;
        this.simProvider = simProvider;
        this.stateProvider = stateProvider;
        this.eventProvider = eventProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.diagnosticsProvider = diagnosticsProvider;
    }

    /**
     * Every call asks each provider again and returns a new EsimProvisioner, so nothing is cached
     * here. Each value is cast to the type its constructor position expects, and the provider
     * field names do not describe those types: tracerProvider yields the EsimExecutor and
     * diagnosticsProvider the Clock. Wiring must therefore follow argument order. A provider
     * that yields another type fails here with ClassCastException.
     */
    @Override
    public final Object get() {
        // Values are fetched in constructor order, so a provider with side effects runs before
        // those listed after it, and a failed cast stops the build before later providers are
        // asked.
        Context context = (Context) this.contextProvider.get();
        ProvisioningListener eSimProvisioningHandler =
                (ProvisioningListener) this.handlerProvider.get();
        // The name mismatch goes beyond the two cases noted above: notifierProvider supplies the
        // NetworkValidator, connectionProvider the ResultReporter2, stateProvider the OtaStatus
        // and loggerProvider the ProvisioningStateStore.
        NetworkValidator networkWatcher = (NetworkValidator) this.notifierProvider.get();
        EsimExecutor esimExecutor = (EsimExecutor) this.tracerProvider.get();
        ResultReporter2 resultReporter = (ResultReporter2) this.connectionProvider.get();
        PostActionPolicy esimPostActionHandler = (PostActionPolicy) this.otaProvider.get();
        ActionController actionPerformer = (ActionController) this.simProvider.get();
        OtaStatus eSimProvisioningStatistics = (OtaStatus) this.stateProvider.get();
        FactoryOtaControl powerController = (FactoryOtaControl) this.eventProvider.get();
        // Whatever schedulerProvider yields must itself be a CoroutineScope; any other object
        // fails this cast.
        CoroutineScope dispatcherProvider = (CoroutineScope) this.schedulerProvider.get();
        ProvisioningStateStore esimPersistentState = (ProvisioningStateStore) this.loggerProvider.get();
        EsimStateSink functionsProvider = (EsimStateSink) this.sessionProvider.get();
        FactoryOtaConfiguration esimProvisioningConfiguration =
                (FactoryOtaConfiguration) this.settingsProvider.get();
        Clock timeSource = (Clock) this.diagnosticsProvider.get();
        return new EsimProvisioner(context, eSimProvisioningHandler, networkWatcher, esimExecutor,
                resultReporter, esimPostActionHandler, actionPerformer, eSimProvisioningStatistics,
                powerController, dispatcherProvider, esimPersistentState, functionsProvider,
                esimProvisioningConfiguration, timeSource);
    }
}
