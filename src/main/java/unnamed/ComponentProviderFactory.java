/*
 * Builds one of several component types on demand, chosen by an integer case number fixed at
 * construction, from three stored provider objects. Each call to get() reads values from the
 * providers, casts them to the chosen component's constructor parameter types and returns a new
 * instance, so nothing is cached between calls. The five extra constructors differ only in which
 * positional argument lands in which provider field, with an unused array parameter telling the
 * overloads apart. Which provider feeds which constructor argument changes from case to case, so
 * the caller must pair the case number with providers in matching roles.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.ExecutorService;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ComponentProviderFactory implements bio {
    /**
     * Selects the branch in get(): 0 to 12 pick a listed case, and every other value, negative
     * ones included, falls to the default branch.
     */
    private final int caseId;
    private final bis firstProvider;
    private final bis secondProvider;
    private final bis thirdProvider;

    /**
     * Arguments map straight to the fields of the same name.
     */
    public ComponentProviderFactory(bis firstProvider, bis secondProvider, bis thirdProvider, int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    // Builds the component selected by caseId from the three injected providers.
    @Override
    public final Object get() {
        // Java evaluates constructor arguments left to right, so each case calls the providers'
        // get() in the order written; in case 1, for example, the order is first, then third, then
        // second.
        switch (caseId) {
            case 0:
                return new ReportBuilderImpl((Context) firstProvider.get(), (ProvisioningStateStore) secondProvider.get(), (OtaStateStore) thirdProvider.get());
            case 1:
                return new ApkInstaller((Context) firstProvider.get(), (Handler) thirdProvider.get(), (ExecutorService) secondProvider.get());
            case 2:
                return new HttpDownloader((Context) secondProvider.get(), (HttpClient) firstProvider.get(), (ActionController) thirdProvider.get());
            case 3:
                return new OtaHttpRequester((Context) secondProvider.get(), (OtaStatus) firstProvider.get(), (OtaStateStore) thirdProvider.get());
            case 4:
                return new ConfigObtainerImpl((Context) secondProvider.get(), (HttpClient) firstProvider.get(), (ActionController) thirdProvider.get());
            case 5:
                return new SystemPropertyCskuStore((FactoryOtaControl) thirdProvider.get(), (CommonUtils) firstProvider.get(), (ReportingStatsSink) secondProvider.get());
            case 6:
                return new OtaHttpRequester2((Context) secondProvider.get(), (OtaStatus) firstProvider.get(), (OtaStateStore) thirdProvider.get());
            case 7:
                return new ClientConfigFetcher((Context) secondProvider.get(), (CskuStore) firstProvider.get(), (HttpClient) thirdProvider.get());
            case 8:
                return new ProvisioningExecutorImpl((EsimStateSink) firstProvider.get(), (ChannelProvider) secondProvider.get(), (FactoryOtaConfiguration) thirdProvider.get());
            case 9:
                return new ApplyHelper((Context) firstProvider.get(), (EsimServerClient) thirdProvider.get(), (CoroutineScope) secondProvider.get());
            case 10:
                return new OtaStateStoreImpl((CommonUtils) firstProvider.get(), (BootTimeSource) thirdProvider.get(), (ProvisioningStateStore) secondProvider.get());
            case 11: {
                // Cases 11 and 12 take the executor from the third provider and attach it through
                // the holder from the first before wrapping it.
                ListeningScheduledExecutorService serviceHandle = (ListeningScheduledExecutorService) thirdProvider.get();
                ResultHolder provisionStreamObserver = (ResultHolder) firstProvider.get();
                ListeningScheduledExecutorService attachedHandle = provisionStreamObserver.attach(serviceHandle);
                // The second provider itself is passed, not a value from it, so when its get()
                // runs is left to ProviderWrapper.
                return new ProviderWrapper(attachedHandle, secondProvider);
            }
            case 12: {
                ListeningScheduledExecutorService serviceHandle = (ListeningScheduledExecutorService) thirdProvider.get();
                ResultHolder provisionStreamObserver = (ResultHolder) firstProvider.get();
                ListeningScheduledExecutorService attachedHandle = provisionStreamObserver.attach(serviceHandle);
                return new ProviderWrapper(attachedHandle, secondProvider);
            }
            default:
                // Any case number outside 0 to 12 builds a ChannelBuilder, with the second
                // provider feeding the first argument and the first provider the last.
                return new ChannelBuilder((CrossProcessChannelFactory) secondProvider.get(), (Optional) thirdProvider.get(), (Optional) firstProvider.get());
        }
    }

    // The trailing array parameter only distinguishes the overloads by argument order.
    public ComponentProviderFactory(bis firstProvider, bis thirdProvider, bis secondProvider, int caseId, byte[] marker) {
        // The second positional argument goes to thirdProvider and the third goes to
        // secondProvider.
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * The first positional argument fills secondProvider and the second fills firstProvider; the
     * marker is never read.
     */
    public ComponentProviderFactory(bis secondProvider, bis firstProvider, bis thirdProvider, int caseId, char[] marker) {
        this.secondProvider = secondProvider;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.caseId = caseId;
    }

    /**
     * Positions rotate here: first to thirdProvider, second to firstProvider, third to
     * secondProvider.
     */
    public ComponentProviderFactory(bis thirdProvider, bis firstProvider, bis secondProvider, int caseId, boolean[] marker) {
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.caseId = caseId;
    }

    /**
     * The order is reversed: first to thirdProvider, third to firstProvider.
     */
    public ComponentProviderFactory(bis thirdProvider, bis secondProvider, bis firstProvider, int caseId, float[][] marker) {
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.firstProvider = firstProvider;
        this.caseId = caseId;
    }

    /**
     * First to secondProvider, second to thirdProvider, third to firstProvider.
     */
    public ComponentProviderFactory(bis secondProvider, bis thirdProvider, bis firstProvider, int caseId, byte[][][] marker) {
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.caseId = caseId;
    }
}
