/*
 * Drives CskuManager end to end against a local FactoryServer whose root folder supplies the reply
 * files (csku.bin and a .headers file). setUp wires the same object graph as the app's providers,
 * but with a Wi-Fi step that reports a connection at once and a recorder in place of the
 * post-action controller. Each test calls start, idles the main looper so the posted steps run,
 * then reads three outputs: the request the server saw, the vendor property writes kept by
 * ShadowVendorProperties, and the reboot reasons held by the PowerManager shadow. The cases are a
 * record with route headers, the same record without them, and no record at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import devicestubs.ShadowVendorProperties;
import factoryserver.FactoryServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemProperties;

/** The carrier-SKU record from the factory server is written through the vendor properties. */
@RunWith(RobolectricTestRunner.class)
public class CskuUpdateTest {
    /**
     * A fresh folder per test is the server root, so reply files from one test never reach the
     * next.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Main-looper handler shared by the manager and the downloader; work posted here runs only
     * when a test idles the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PowerManager powerManager = context.getSystemService(PowerManager.class);
    /**
     * Filled by PostActions with "failure" or "success", in the order the manager asks for them.
     */
    private final List<String> postActions = new ArrayList<>();
    private Path root;
    private FactoryServer server;
    private CskuManager manager;

    /** The Wi-Fi step: already connected to the factory router. */
    private static final class ConnectedWifi implements WifiConnector {
        @Override public boolean isConnecting() { return false; }
        @Override public void cancel() {}
        /**
         * Calls back synchronously with a fake network and the SSID "factory", the same SSID set
         * in setUp, so no real joining is needed.
         */
        @Override public void connect(WifiConnectListener listener) { listener.onWifiConnected(new ConnectedInfo(ShadowNetwork.newInstance(1), "factory")); }
        @Override public void removeNetwork() {}
    }

    /** The post-action step: records whether the failure or the success action was asked for. */
    private final class PostActions implements ActionController {
        @Override public void factoryReset() {}
        @Override public void onFailed(ActionResultMatcher listener) { postActions.add("failure"); }
        @Override public void onSuccess(ActionResultMatcher listener) { postActions.add("success"); }
        @Override public void setCustomPostAction(PostAction2 config) {}
        @Override public void shutDown() {}
    }

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder().toPath();
        // Port 0 lets the server take a free port; the port it got is copied into the
        // configuration two lines below.
        server = new FactoryServer(root, 0);
        FactoryOtaWifiConfig wifi = FactoryOtaWifiConfig.getInstance(context);
        // The first test's route headers name this same host and SSID; the second test leaves
        // those headers out and sees no SKU written.
        wifi.ipAddress = "127.0.0.1";
        wifi.ssid = "factory";
        FactoryOtaConfiguration.getInstance(context).port = server.port();
        // The device's current SKU; the first test expects it back in the csku-data header of the
        // request.
        ShadowSystemProperties.override("ro.boot.hardware.csku", "OLD-SKU");
        context.getSystemService(ConnectivityManager.class);
        // Wired as the app's providers do.
        DeviceStateImpl device = OtaUtils.getDeviceInfo(context);
        device.buildInfo = RealityBuildInfo.getInstance(context);
        OtaStateStore states = new OtaStateStoreImpl(CommonUtils.getInstance(), new BootTimeSourceImpl(ClockSources.INSTANCE), new ProvisioningStateStoreImpl(context));
        FactoryOtaController control = new FactoryOtaController(context);
        ProcessTypeResolver processType = new ProcessTypeResolver(control, null);
        // The boot mode is set before processType is handed to the session handler built next.
        processType.setBootUpMode(BootUpMode.TYPE_CSKU_UPDATE);
        CskuBootStateHandler session = new CskuBootStateHandler(processType, states);
        SystemPropertyCskuStore store = new SystemPropertyCskuStore(control, CommonUtils.getInstance(), session);
        ClientConfigFetcher fetcher = new ClientConfigFetcher(context, store, new OtaHttpRequester2(context, device, states));
        CskuDownloader downloader = new CskuDownloader(context, handler, device, new ConnectedWifi(), session, fetcher,
                (RetryPolicy) new SwitchingProvider3(1).get());
        // Both the manager and the downloader get the same main-looper handler and the same store.
        manager = new CskuManager(context, new PowerController(powerManager, null), handler, control, device, downloader, new PostActions(), null, null, store);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The server's csku.bin: a record for NEW-SKU with its three extra signatures. */
    private void writeRecord() throws Exception {
        // Fields are set directly on the message behind the builder after ensureMutable, then
        // build() serializes the record into the server root's csku.bin.
        MessageBuilder builder = DeviceEvent.DEFAULT_INSTANCE.newBuilderForType();
        builder.ensureMutable();
        DeviceEvent record = (DeviceEvent) builder.instance();
        record.csku = "NEW-SKU";
        record.deviceId = "device-1";
        record.signature = "sig";
        record.signature1 = "sig-1";
        record.signature2 = "sig-2";
        record.signature3 = "sig-3";
        Files.write(root.resolve("csku.bin"), builder.build().toByteArray());
    }

    @Test
    public void cskuRecordFromServerIsWrittenThroughTheVendorPropertiesAndTheDeviceReboots() throws Exception {
        writeRecord();
        // Route headers for the server's reply, naming the SSID and host set in setUp.
        Files.writeString(root.resolve("cskuHandler.headers"), "ota-ssid: factory\nota-host: 127.0.0.1\n");
        // The shadow's write list is not cleared between tests, so only writes after this index
        // belong to this run.
        int before = ShadowVendorProperties.writes().size();

        manager.start();
        shadowOf(Looper.getMainLooper()).idle();

        // The first request the server received carries the old SKU from ro.boot.hardware.csku.
        assertEquals("OLD-SKU", server.received().get(0).header("csku-data"));
        // Written, committed through the vendor handler, then blanked again (the client state between).
        List<String> writes = new ArrayList<>();
        for (String write : ShadowVendorProperties.writes().subList(before, ShadowVendorProperties.writes().size())) {
            // Keeps only SKU, signature and save-trigger writes; other vendor property writes in
            // the same window are ignored.
            if (write.contains(".csku=") || write.contains(".signature") || write.contains("save_sota_config")) {
                writes.add(write);
            }
        }
        // Expected order: the SKU and signature1 to signature3, the save trigger, then the same
        // four keys blanked; the record's plain signature "sig" has no write in this list.
        assertEquals(Arrays.asList(
                "persist.vendor.factoryota.csku=NEW-SKU",
                "persist.vendor.factoryota.signature1=sig-1",
                "persist.vendor.factoryota.signature2=sig-2",
                "persist.vendor.factoryota.signature3=sig-3",
                "persist.vendor.factoryota.save_sota_config=triggered",
                "persist.vendor.factoryota.csku=",
                "persist.vendor.factoryota.signature1=",
                "persist.vendor.factoryota.signature2=",
                "persist.vendor.factoryota.signature3="),
                writes);
        // Exactly one reboot, with reason "factoryOta request", follows the committed record.
        assertEquals(List.of("factoryOta request"), shadowOf(powerManager).getRebootReasons());
    }

    @Test
    public void recordWithoutRouteHeadersIsNotWrittenAndDoesNotCrash() throws Exception {
        writeRecord();
        int before = ShadowVendorProperties.writes().size();

        manager.start();
        shadowOf(Looper.getMainLooper()).idle();

        // Only a write of NEW-SKU is ruled out; other property writes in the window are allowed.
        assertTrue(ShadowVendorProperties.writes().subList(before, ShadowVendorProperties.writes().size()).stream()
                .noneMatch(write -> write.contains(".csku=NEW-SKU")));
        assertTrue(shadowOf(powerManager).getRebootReasons().isEmpty());
    }

    @Test
    public void noNewerRecordAnswers304AndEndsInTheSuccessPostAction() {
        // No csku.bin is written in this test, so the manager ends in the success post action,
        // recorded once, with no reboot.
        manager.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success"), postActions);
        assertTrue(shadowOf(powerManager).getRebootReasons().isEmpty());
    }
}
