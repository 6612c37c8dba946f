/*
 * Builds one object per request, its kind picked by the case id fixed at construction, with its
 * single input taken from one dependency provider. Each call to get reads that provider once and
 * casts the result to the type the chosen case expects. It then either wraps that value in a new
 * object or asks the platform or a static accessor for an instance. Nothing is cached here, so the
 * provider must supply the type matching the case id, or the cast throws ClassCastException.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.Channel;
import android.content.Context;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.PowerExemptionManager;
import android.os.PowerManager;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ModuleFactory
implements bio {
    /**
     * Chooses the branch of get and stays fixed for the life of the instance; any value outside 0
     * to 19, negative ones included, falls to the default branch.
     */
    private final int caseId;
    /**
     * Sole source of input for every branch, and what it must hold depends on caseId: for example
     * a Context for cases 1, 3 and 4, and an HttpClient for cases 2 and 6.
     */
    private final bis dependencyProvider;

    public ModuleFactory(bis dependencyProvider, int n) {
        this.caseId = n;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // get never returns this initial null, because each branch either constructs a new object
        // or null-checks the returned one with getClass, which throws NullPointerException.
        Object object = null;
        switch (this.caseId) {
            case 0: {
                Object object2 = this.dependencyProvider.get();
                object = new StateReporterImpl((OtaStateStore)object2);
                break;
            }
            case 1: {
                Object object3 = this.dependencyProvider.get();
                object = new ProvisioningStateStoreImpl((Context)object3);
                break;
            }
            case 2: {
                Object object4 = this.dependencyProvider.get();
                object = new ResultReporterImpl((HttpClient)object4);
                break;
            }
            case 3: {
                Context context = (Context)this.dependencyProvider.get();
                PowerManager powerManager = (PowerManager)context.getSystemService(PowerManager.class);
                // A new PowerManagerShutdown is created on each call, so every PowerController
                // gets its own.
                object = new PowerController(powerManager, new PowerManagerShutdown(0));
                break;
            }
            case 4: {
                Context context = (Context)this.dependencyProvider.get();
                // The context is set on a fresh builder before build, and the built result is then
                // null-checked by getClass.
                SetupBuilder setupBuilder = new SetupBuilder(0);
                setupBuilder.setContext(context);
                object = setupBuilder.build();
                object.getClass();
                break;
            }
            case 5: {
                // The instance comes from a static accessor given the Context, not from a
                // constructor, and a null result throws NullPointerException on the next line.
                object = WifiManagerAdapter.getInstance((Context)this.dependencyProvider.get());
                object.getClass();
                break;
            }
            case 6: {
                Object object5 = this.dependencyProvider.get();
                object = new ErrorReporterImpl((HttpClient)object5);
                break;
            }
            case 7: {
                Object object6 = this.dependencyProvider.get();
                object = new UploadConnectorImpl((Context)object6);
                break;
            }
            case 8: {
                Object object7 = this.dependencyProvider.get();
                object = new InternetValidator((ConnectivityManager)object7);
                break;
            }
            case 9: {
                Object object8 = this.dependencyProvider.get();
                object = new EsimStateReporter((OtaStateStore)object8);
                break;
            }
            case 10: {
                Channel channelSource = (Channel)this.dependencyProvider.get();
                channelSource.getClass();
                // Fails at once if CallOptions.DEFAULT is null when this case runs.
                object = new ChannelProvider(channelSource, Objects.requireNonNull(CallOptions.DEFAULT));
                break;
            }
            case 11: {
                ExecutorService executorService = (ExecutorService)this.dependencyProvider.get();
                executorService.getClass();
                // The executor becomes a coroutine dispatcher and a SupervisorJob is added, so a
                // failing child coroutine does not cancel its siblings or the scope.
                CoroutineContext coroutineContext = ExecutorsKt.from(executorService).plus(SupervisorKt.SupervisorJob(null));
                // A job is only added when the context does not carry one yet.
                object = CoroutineScopeKt.CoroutineScope(coroutineContext);
                break;
            }
            case 12: {
                Object object10 = this.dependencyProvider.get();
                object = new CardEmulationHolder((NfcAdapter)object10);
                break;
            }
            case 13: {
                Object object11 = this.dependencyProvider.get();
                ((Context)object11).getClass();
                // getDefaultAdapter returns null on a device without NFC; the adapter is logged
                // first, so the log shows null before getClass throws NullPointerException.
                object = NfcAdapter.getDefaultAdapter((Context)object11);
                ((auf)FactoryOtaUtils.LOG.c().H(369)).q("nfcAdapter: %s", object);
                object.getClass();
                break;
            }
            case 14: {
                Object object12 = this.dependencyProvider.get();
                ((Context)object12).getClass();
                object = (PowerExemptionManager)((Context)object12).getSystemService(PowerExemptionManager.class);
                object.getClass();
                break;
            }
            case 15: {
                Object object13 = this.dependencyProvider.get();
                ((Context)object13).getClass();
                // "connectivity" is the platform name of the connectivity service, looked up by
                // string here rather than by class as in case 14.
                object = (ConnectivityManager)((Context)object13).getSystemService("connectivity");
                object.getClass();
                break;
            }
            case 16: {
                Object object14 = this.dependencyProvider.get();
                object14 = (Context)object14;
                object = new DeviceConfigImpl((Context)object14);
                break;
            }
            case 17: {
                Context context = (Context)this.dependencyProvider.get();
                context.getClass();
                // Both the context and the returned configuration are null-checked, so this branch
                // fails fast on either.
                FactoryOtaConfiguration factoryOtaConfiguration = FactoryOtaConfiguration.getInstance(context);
                factoryOtaConfiguration.getClass();
                object = factoryOtaConfiguration;
                break;
            }
            case 18: {
                Object object15 = this.dependencyProvider.get();
                ((Context)object15).getClass();
                object = FactoryOtaWifiConfig.getInstance((Context)object15);
                object.getClass();
                break;
            }
            case 19: {
                ProcessTypeResolver processTypeResolver;
                Object object16 = this.dependencyProvider.get();
                object16 = (FactoryOtaControl)object16;
                // The OTA package comes from a static accessor, not from the provider, and is
                // null-checked before ProcessTypeResolver is built.
                OtaPackage otaPackage = OtaUtils.getOtaFileHandler();
                otaPackage.getClass();
                object = processTypeResolver = new ProcessTypeResolver((FactoryOtaControl)object16, otaPackage);
                break;
            }
            // Reached by any caseId without its own case, and it still reads the provider as a
            // Context.
            default: {
                Context context = (Context)this.dependencyProvider.get();
                object = new NfcPostActionPolicy(context);
            }
        }
        return object;
    }
}
