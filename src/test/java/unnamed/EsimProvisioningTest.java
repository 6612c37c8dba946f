/*
 * Covers the eSIM provisioning job, from activation data to the report, and the branches of its
 * executor. The full-flow test takes the eSIM manager from the running app's component, launches
 * the provisioning coroutine, plays the system's part by feeding network callbacks, then checks
 * the two factory requests, the decoded report, the retail-demo calls and the shutdown. The other
 * tests build a ProvisioningExecutorImpl or an EsimProvisioner directly over a stub channel to an
 * EsimProvisionServer, whose EUICC and profile flags set the service's answer, and record the main
 * states the sink writes. Collaborators a branch must not touch are proxies that fail on any call,
 * and tearDown stops whichever server is still running, then the executor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import com.google.android.factoryota.DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl;
import com.google.common.base.Optional;
import devicestubs.PowerServiceRecorder;
import factoryserver.FactoryServer;
import io.grpc.CallOptions;
import io.grpc.Channel;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import javax.inject.Provider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import retaildemo.EsimProvisionServer;

/** Activation data from the factory server, provisioning in the retail-demo service, report; and its branches. */
@RunWith(RobolectricTestRunner.class)
public class EsimProvisioningTest {
    private static final String RETAIL_DEMO = "com.google.android.retaildemo";

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One scheduled thread, passed into all three executor slots of the channel factory.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Main-state names and "error n" strings, in the order the sink writes them through
     * stateStore.
     */
    private final List<String> states = new ArrayList<>();
    private EsimProvisionServer server;

    /** The state property as the eSIM state sink writes it. */
    private final OtaStateStore stateStore = new OtaStateStore() {
        // The getters return fixed values; only the two setters below record anything.
        @Override public Duration getStateDuration() { return Duration.ZERO; }
        @Override public String getState() { return ""; }
        @Override public MainStateCode getMainState() { return MainStateCode.MAIN_STATE_UNKNOWN; }
        @Override public void setState(String value) {}
        @Override public void setMainState(MainStateCode main, java.util.Optional errCode) { states.add(main.name()); }
        @Override public void setErrorState(int errCode) { states.add("error " + errCode); }
    };

    @After
    public void tearDown() {
        // Null when a test has already stopped the server and cleared the field itself.
        if (server != null) {
            server.stop();
        }
        executor.shutdownNow();
    }

    /** Starts the retail-demo service stand-in; the app is installed, signed like this app, so the channel's security policy lets it through. */
    private void startRetailDemo(boolean euiccUsable, boolean profileInstalled) throws Exception {
        server = new EsimProvisionServer(euiccUsable, profileInstalled).start();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // One Signature object is given to both this app and the retail-demo package, so their
        // signatures compare equal.
        Signature signature = new Signature("0a0b0c");
        packages.getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {signature};
        PackageInfo retailDemo = new PackageInfo();
        retailDemo.packageName = RETAIL_DEMO;
        retailDemo.applicationInfo = new ApplicationInfo();
        retailDemo.applicationInfo.packageName = RETAIL_DEMO;
        // The uid is tied to the package both here and through setPackagesForUid, so a lookup by
        // package or by uid finds the same app.
        retailDemo.applicationInfo.uid = 10123;
        retailDemo.signatures = new Signature[] {signature};
        packages.installPackage(retailDemo);
        packages.setPackagesForUid(10123, RETAIL_DEMO);
    }

    /** The stub to the retail-demo service as the app's providers build it (SwitchingProvider2 #14, #4, then the stub). */
    private ChannelProvider retailDemoStub(boolean euiccUsable, boolean profileInstalled) throws Exception {
        startRetailDemo(euiccUsable, profileInstalled);
        ChannelBuilder channelBuilder = new ChannelBuilder(
                new CrossProcessChannelFactory(context, executor, executor, executor), Optional.absent(), Optional.absent());
        SwitchingProvider2 remoteEndpoints = new SwitchingProvider2(() -> context, () -> channelBuilder, 14);
        Channel channel = (Channel) new SwitchingProvider2(remoteEndpoints, () -> context, 4, null).get();
        // Wraps the channel with default call options; each call to this helper also starts a
        // fresh retail-demo server.
        return new ChannelProvider(channel, CallOptions.DEFAULT);
    }

    @SuppressWarnings("unchecked")
    private static <T> T unused(Class<T> type) {
        // Dynamic proxy: every method call, including toString, equals and hashCode, throws an
        // AssertionError naming the type and the method.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            throw new AssertionError(type.getSimpleName() + "." + method.getName() + " is not part of this branch");
        });
    }

    /** The activation data the factory server hands out, written with the app's own message classes. */
    private static byte[] activationData() {
        MessageBuilder config = ProvisioningConfig.DEFAULT_INSTANCE.newBuilderForType();
        // Fields are written directly on the message behind the builder after ensureMutable;
        // build() then fixes the message.
        config.ensureMutable();
        ((ProvisioningConfig) config.instance()).timeout = com.google.protobuf.Duration.newBuilder().setSeconds(30).build();
        MessageBuilder data = ProvisionDataResponse.DEFAULT_INSTANCE.newBuilderForType();
        data.ensureMutable();
        ((ProvisionDataResponse) data.instance()).provisionData = ProvisionData.DEFAULT_INSTANCE;
        ((ProvisionDataResponse) data.instance()).provisioningConfig = (ProvisioningConfig) config.build();
        return data.build().toByteArray();
    }

    @Test
    public void esimJob_activationFromServer_provisionedInRetailDemo_reported_thenShutdown() throws Exception {
        Path root = folder.newFolder().toPath();
        Files.write(root.resolve("activation.bin"), activationData());
        // The quoted SSID "A" matches wifi.ssid below, and the report request later carries it
        // back in its ota-ssid header.
        Files.writeString(root.resolve("getEsimActivationCode.headers"), "ota-ssid: \"A\"\nota-host: 127.0.0.1\n");
        // EUICC usable and no profile yet, so the service can install one; profileInstalled is
        // true at the end.
        startRetailDemo(true, false);
        PowerServiceRecorder.install();
        ProvisioningStateStoreImpl store = new ProvisioningStateStoreImpl(context);
        store.setFinishResult(true); // RDM is installed

        // try-with-resources closes the factory server even when an assertion fails.
        try (FactoryServer factory = new FactoryServer(root, 0)) {
            FactoryOtaWifiConfig wifi = FactoryOtaWifiConfig.getInstance(context);
            wifi.ssid = "\"A\"";
            wifi.ipAddress = "127.0.0.1";
            FactoryOtaConfiguration.getInstance(context).port = factory.port();

            // The eSIM manager from the started app's dependency graph (the field ModeManager's provider reads).
            DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl component =
                    (DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl) ((FactoryOtaApp) context).generatedComponent();
            // Reads the private provider field by reflection and asks it for the manager, so the
            // test drives the same instance the running app holds.
            Field field = component.getClass().getDeclaredField("bindEsimManagerProvider");
            field.setAccessible(true);
            EsimProvisioner esim = (EsimProvisioner) ((Provider<?>) field.get(component)).get();

            // Started as ModeManager starts the ESIM mode.
            assertTrue(esim.getRunning().compareAndSet(false, true));
            esim.setLastRunTime(0L);
            // Launched on the manager's own scheduler; the loop below polls the returned job until
            // it completes.
            Job job = BuildersKt.launch(esim.getScheduler(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ProvisioningFlowCoroutine(esim, null));

            // The system's side: the requested Wi-Fi network comes up and validates.
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            Network network = ShadowNetwork.newInstance(7);
            // Internet, validated and not-suspended capabilities for the network, handed to the
            // validation callback below.
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
            shadowOf(connectivity).setNetworkCapabilities(network, caps);
            // Runs for up to 30 seconds, one round every 50 ms; callbacks register while the job
            // runs, so each round copies the current list and feeds every matching callback again.
            for (long end = System.currentTimeMillis() + 30_000; !job.isCompleted() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
                    // Only two callback types are fed: the Wi-Fi connector gets onAvailable and
                    // the validation callback gets the capabilities; other registered callbacks
                    // are left alone.
                    if (callback instanceof WifiConnectorImpl) {
                        callback.onAvailable(network);
                    } else if (callback instanceof InternetValidationCallback) {
                        callback.onCapabilitiesChanged(network, caps);
                    }
                }
            }
            assertTrue(job.isCompleted());

            List<FactoryServer.Request> requests = factory.received();
            // Exactly two requests: the activation fetch, then the result report.
            assertEquals(2, requests.size());
            assertEquals("getEsimActivationCode", requests.get(0).endpoint);
            FactoryServer.Request report = requests.get(1);
            assertEquals("reportEsimProvisioningResult", report.endpoint);
            assertEquals("\"A\"", report.header("ota-ssid"));
            // The report body is decoded with the result message's own parser.
            EsimResult result = (EsimResult) EsimResult.DEFAULT_INSTANCE.getParserForType().parseFrom(report.body);
            assertEquals(0, result.outcome); // outcome 2, RDM core called
            // The status number of the provisioning result is held in the revision field.
            assertEquals(EsimProvisionStatus.ESIM_SUCCESS.getNumber(), result.provisionResult.revision);
            assertTrue((result.bitField & 4) != 0); // with the client log
            // The retail-demo service was called exactly once.
            assertEquals(1, server.received().size());
            assertTrue(server.profileInstalled());
            assertTrue(store.isEsimProvisioned());
            // The job released the running flag it was started with.
            assertFalse(esim.getRunning().get());
            // Success post action NONE: shut down (the NFC restore gets no answer here, so power off).
            assertEquals(List.of("factoryOta request"), PowerServiceRecorder.shutdowns());
        }
    }

    @Test
    public void failureInTheServiceOrServiceGone_isAFailedResult() throws Exception {
        ProvisioningExecutorImpl provisioning = new ProvisioningExecutorImpl(
                new EsimStateReporter(stateStore), retailDemoStub(false, false), FactoryOtaConfiguration.getInstance(context));

        EsimResult result = (EsimResult) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, cont) -> provisioning.provision(ProvisionDataResponse.DEFAULT_INSTANCE, cont));

        assertEquals(0, result.outcome); // outcome 2, RDM core called, is stored as 0
        assertEquals(EsimProvisionStatus.ESIM_EUICC_FAILED.getNumber(), result.provisionResult.revision);
        assertFalse(EsimProvisioner.Companion.isEsimSuccess(result));
        // The executor is no longer running after a failed result.
        assertFalse(provisioning.isRunning());
        assertEquals(1, server.received().size());
        // The sink wrote two main states in order: sending the code, then a failed response.
        assertEquals(List.of("ESIM_PROVISIONING_SEND_ACTIVATION_CODE_TO_RDMCORE", "ESIM_PROVISIONING_RDMCORE_RESPONSE_FAIL"), states);

        // The service gone: the call's error status becomes an RPC-error result.
        server.stop();
        // Cleared so tearDown does not stop the server a second time; the same executor and
        // channel are then reused for a call with nothing listening.
        server = null;
        EsimResult unreachable = (EsimResult) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, cont) -> provisioning.provision(ProvisionDataResponse.DEFAULT_INSTANCE, cont));
        assertEquals(4, unreachable.outcome); // outcome 6, RPC error
        // Passing the message as the assertion text makes a failure show the actual message.
        assertTrue(unreachable.message, unreachable.message.startsWith("RDM_SERVICE_CONNECTION_ERROR_UNAVAILABLE"));
        assertFalse(provisioning.isRunning());
    }

    @Test
    public void loopMode_wipesTheProfileOutAfterASuccessfulProvisioning() throws Exception {
        FactoryOtaConfiguration config = FactoryOtaConfiguration.getInstance(context);
        ProvisioningExecutorImpl provisioning = new ProvisioningExecutorImpl(
                new EsimStateReporter(stateStore), retailDemoStub(true, false), config);
        // Set after construction and reset in finally, so the flag does not stay on for later code
        // that reads the same configuration.
        config.isDebugMode = true; // ESL
        EsimResult result;
        try {
            result = (EsimResult) BuildersKt.runBlocking(
                    EmptyCoroutineContext.INSTANCE, (scope, cont) -> provisioning.provision(ProvisionDataResponse.DEFAULT_INSTANCE, cont));
        } finally {
            config.isDebugMode = false;
        }

        assertTrue(EsimProvisioner.Companion.isEsimSuccess(result));
        assertEquals(2, server.received().size()); // ProvisionEsim, then WipeOutEsim
        // The wipe call removed the profile that the provisioning had installed.
        assertFalse(server.profileInstalled());
        assertEquals(List.of("ESIM_PROVISIONING_SEND_ACTIVATION_CODE_TO_RDMCORE", "ESIM_PROVISIONING_RDMCORE_RESPONSE_SUCCESS"), states);
    }

    @Test
    public void alreadyProvisioned_reportsSuccessWithoutCallingTheService() throws Exception {
        ProvisioningStateStoreImpl store = new ProvisioningStateStoreImpl(context);
        // Marking the store finished and already provisioned sends runAndReport down the branch
        // that skips the service.
        store.setFinishResult(true);
        store.setEsimProvisioned(true);
        List<EsimResult> reports = new ArrayList<>();
        // Stub reporter that records each result and answers REPORT_SUCCESS; its assertNull checks
        // that this branch passes no Wi-Fi network.
        ResultReporter2 reporter = new ResultReporter2() {
            @Override public boolean isRunning() { return false; }
            @Override public Object report(ConnectedInfo wifiNetwork, EsimResult result, kotlin.coroutines.Continuation cont) {
                assertNull(wifiNetwork);
                reports.add(result);
                return ReportResult.REPORT_SUCCESS;
            }
            @Override public void cancel() {}
        };
        EsimStateSink sink = new EsimStateReporter(stateStore);
        // The listener, validator, policy, controller, status and control are fail-on-call
        // proxies, so any use of them in this branch fails the test; the coroutine scope runs on
        // the IO dispatcher.
        EsimProvisioner provisioner = new EsimProvisioner(context, unused(ProvisioningListener.class),
                unused(NetworkValidator.class),
                new ProvisioningExecutorImpl(sink, retailDemoStub(true, false), FactoryOtaConfiguration.getInstance(context)),
                reporter, unused(PostActionPolicy.class), unused(ActionController.class), unused(OtaStatus.class),
                unused(FactoryOtaControl.class), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), store, sink,
                FactoryOtaConfiguration.getInstance(context), ClockSources.INSTANCE);

        // runBlocking runs the suspend call to completion on the test thread.
        ProvisioningResultHolder holder = (ProvisioningResultHolder) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, cont) -> provisioner.runAndReport(cont));

        // No failure is held in the result.
        assertNull(KotlinResults.failureOf(holder.result));
        assertEquals(1, reports.size());
        assertEquals(1, reports.get(0).outcome); // outcome 3, already provisioned, is stored as 1
        assertEquals("ESIM_IS_ALREADY_PROVISIONED", reports.get(0).message);
        // The empty server log shows the retail-demo service was never called.
        assertTrue(server.received().isEmpty());
        assertEquals(List.of("ESIM_PROVISIONING_ALREADY_PROVISIONED"), states);
    }
}
