/*
 * Builds one of fifteen kinds of dependency from two providers, chosen by an integer case. The
 * cases cover a Wi-Fi connector, device state, a boot-state handler, a diagnosis uploader, a
 * remote gRPC channel, a config obtainer, an HCE service starter, an OTA state controller, a Wi-Fi
 * mediator controller, two executor choices, a thread-monitoring configuration, a thread monitor,
 * an optional Long lookup and, by default, a FilePair. Providers are queried on each get() as the
 * case needs, and no built object is cached. Which provider feeds which argument depends on the
 * constructor used.
 */
package unnamed;

import io.grpc.protobuf.lite.ProtoLiteUtils;
import com.google.protobuf.ExtensionRegistryLite;
import io.grpc.CallOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.PowerExemptionManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.Map;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SwitchingProvider2 implements bio {
    private final bis firstProvider;
    private final bis secondProvider;
    /**
     * Picks the branch in get. Values above 13 fall through to the FilePair default.
     */
    private final int caseId;

    /**
     * The first argument becomes firstProvider here; the four-argument constructor swaps them.
     */
    public SwitchingProvider2(bis dependencyProvider, bis dependencyProvider2, int i) {
        this.caseId = i;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
    }

    @Override
    public final Object get() {
        Object obj;
        switch (this.caseId) {
            case 0:
                Context context = (Context) this.firstProvider.get();
                WifiAdapter wifiAdapter = (WifiAdapter) this.secondProvider.get();
                obj = new WifiConnectorImpl(context, wifiAdapter);
                break;
            // The build info is bound to the device config before being attached to the
            // device-state object from OtaUtils. getClass() rejects a null result.
            case 1:
                Context context2 = (Context) this.firstProvider.get();
                DeviceConfig deviceConfig = (DeviceConfig) this.secondProvider.get();
                RealityBuildInfo buildInfo = RealityBuildInfo.getInstance(context2);
                buildInfo.deviceInfo = deviceConfig;
                DeviceStateImpl deviceInfo = OtaUtils.getDeviceInfo(context2);
                obj = deviceInfo;
                deviceInfo.buildInfo = buildInfo;
                obj.getClass();
                break;
            case 2:
                ProcessTypeProvider processTypeProvider = (ProcessTypeProvider) this.firstProvider.get();
                OtaStateStore factoryOtaStateService = (OtaStateStore) this.secondProvider.get();
                obj = new CskuBootStateHandler(processTypeProvider, factoryOtaStateService);
                break;
            case 3:
                // This case reads the WifiConnector from secondProvider and the UploadConnector
                // from firstProvider.
                WifiConnector wifiConnector = (WifiConnector) this.secondProvider.get();
                UploadConnector uploadConnector = (UploadConnector) this.firstProvider.get();
                obj = new DiagnosisPackageUploader(wifiConnector, uploadConnector);
                break;
            case 4:
                // Builds a gRPC channel to a fixed service in another package through the
                // FilePair's channel builder. The target package is checked with a PackageIdentity
                // and SignatureHelper.
                FilePair filePair = (FilePair) this.secondProvider.get();
                ComponentName endpoint = new ComponentName("com.google.android.retaildemo", "com.google.android.apps.retaildemo.core.setup.secondstage.esim.server.EsimProvisionEndpointService");
                Context context3 = (Context) this.firstProvider.get();
                filePair.getClass();
                context3.getClass();
                PackageIdentity packageIdentity = new PackageIdentity("com.google.android.retaildemo");
                SignatureHelper signatureHelper = SignatureHelper.getInstance(context3);
                PackageManager packageManager = context3.getPackageManager();
                RemoteChannelFactory remoteChannelFactory = new RemoteChannelFactory(packageManager, packageIdentity, signatureHelper);
                CallOptions callOptions = CallOptions.DEFAULT;
                // Throws IllegalArgumentException if the endpoint package equals the package of
                // the FilePair's context, so this path never targets the app itself.
                Preconditions.checkArgument(!endpoint.getPackageName().equals(((Context) filePair.context).getPackageName()), "Don't use RemoteEndpoints-created channels to access in-app gRPC services");
                // compareAndSet lets only the first caller in the process install the empty
                // extension registry for ProtoLite parsing; later calls skip it.
                if (GrpcInitState.initialized.compareAndSet(false, true)) {
                    ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
                    registry.getClass();
                    ProtoLiteUtils.setExtensionRegistry(registry);
                }
                obj = ((ChannelBuilder) filePair.channelBuilder).build(endpoint, remoteChannelFactory);
                break;
            case 5:
                Context context4 = (Context) this.firstProvider.get();
                EsimServerClient outcomeCollector = (EsimServerClient) this.secondProvider.get();
                obj = new EsimConfigObtainer(context4, outcomeCollector);
                break;
            case 6:
                Context context5 = (Context) this.firstProvider.get();
                PowerExemptionManager powerExemptionManager = (PowerExemptionManager) this.secondProvider.get();
                context5.getClass();
                powerExemptionManager.getClass();
                // Returns directly, passing 30 and 1000L to the starter as given.
                return new HceServiceStarter(context5, powerExemptionManager, 30, 1000L);
            case 7:
                ProcessTypeProvider processTypeProvider2 = (ProcessTypeProvider) this.firstProvider.get();
                OtaStateStore factoryOtaStateService2 = (OtaStateStore) this.secondProvider.get();
                obj = new OtaStateControllerImpl(processTypeProvider2, factoryOtaStateService2);
                break;
            case 8:
                Context context6 = (Context) this.firstProvider.get();
                WifiMediatorSettings wifiMediatorSettings = (WifiMediatorSettings) this.secondProvider.get();
                obj = new WifiMediatorControllerImpl(context6, wifiMediatorSettings);
                break;
            case 9:
                // Cases 9 and 10 prefer an executor from the optional in secondProvider.
                // firstProvider is queried only when that optional is absent.
                Optional optional = (Optional) this.secondProvider.get();
                if (optional.isPresent()) {
                    obj = (ListeningScheduledExecutorService) optional.get();
                } else {
                    obj = (ListeningScheduledExecutorService) this.firstProvider.get();
                }
                obj.getClass();
                return obj;
            case 10:
                Optional optional2 = (Optional) this.secondProvider.get();
                if (optional2.isPresent()) {
                    obj = (ListeningScheduledExecutorService) optional2.get();
                } else {
                    obj = (ListeningScheduledExecutorService) this.firstProvider.get();
                }
                obj.getClass();
                return obj;
            case 11:
                // An empty map uses the fallback provider, and one entry returns its key. Two or
                // more entries throw, naming the fallback provider in the message.
                bis fallback = this.secondProvider;
                Map map = (Map) this.firstProvider.get();
                int size = map.size();
                if (size != 0) {
                    if (size != 1) {
                        throw new IllegalArgumentException("More than 1 ThreadMonitoringConfiguration: ".concat(String.valueOf(fallback.toString())));
                    }
                    obj = (ThreadMonitoringConfiguration) Iterables.getOnlyElement(map.keySet());
                    obj.getClass();
                    return obj;
                }
                obj = (ThreadMonitoringConfiguration) fallback.get();
                obj.getClass();
                return obj;
            case 12:
                Clock timeSource = (Clock) this.firstProvider.get();
                Handler handler = (Handler) this.secondProvider.get();
                obj = new ThreadMonitor(timeSource, handler);
                break;
            case 13:
                // The key comes from secondProvider. A key missing from the map passes null to
                // Optional.fromNullable.
                return Optional.fromNullable((Long) ((Map) this.firstProvider.get()).get((String) this.secondProvider.get()));
            default:
                // The default case builds a FilePair; case 4 takes a FilePair from its second
                // provider.
                Context context7 = (Context) this.firstProvider.get();
                ChannelBuilder channelBuilder = (ChannelBuilder) this.secondProvider.get();
                obj = new FilePair(context7, channelBuilder);
                break;
        }
        return obj;
    }

    /**
     * The int[] argument only selects this overload. Providers are assigned in reverse, so the
     * first argument becomes secondProvider.
     */
    public SwitchingProvider2(bis dependencyProvider, bis dependencyProvider2, int i, int[] overloadMarker) {
        this.caseId = i;
        this.secondProvider = dependencyProvider;
        this.firstProvider = dependencyProvider2;
    }
}
