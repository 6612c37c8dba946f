/*
 * Runs the OTA engine from TextStyleHelper.createEngine end to end. The engine looks up the route,
 * downloads the package from /FactoryOTA with a Range header, checks it, and hands the payload to
 * the update engine shadow. It records main state changes in a store and reports its final
 * PowerAction to a callback. setUp clears the singletons, writes route.json and a STORED zip into
 * the server folder, starts FactoryServer, loads the app config and points ValuePair at a
 * temporary package folder. run builds and starts the engine, then connectWifi answers the pending
 * network callbacks; tests call connectWifi again to let retries go on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import devicestubs.ShadowUpdateEngine;
import factoryserver.FactoryServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/**
 * The OTA runner as TextStyleHelper.createEngine builds it, against the stand-in factory server
 * (/ObtainRouteInfo, /FactoryOTA) and the update_engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaModeTest {
    /**
     * Holds both the server's folder and the package folder for each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every main state the engine sets, in order, for the whole test.
     */
    private final List<MainStateCode> states = new ArrayList<>();
    /**
     * PowerActions the engine reports. The list stays empty while a run has not finished.
     */
    private final List<PowerAction> finished = new ArrayList<>();
    private FactoryServer server;
    private Path root;
    private File otaFile;
    private byte[] payload;

    /** The process-wide singletons the OTA chain keeps (each test gets a fresh application). */
    static void resetSingletons() throws Exception {
        // Classes whose static fields hold singletons or cached state.
        for (Class<?> type : Arrays.asList(FactoryOtaWifiConfig.class, FactoryOtaConfiguration.class, OtaUtils.class,
                OtaPackageImpl.class, ValuePair.class, OtaStateTracker.class, OtaServerConnector.class, OtaErrorHandler.class,
                WifiConnector2.class, WifiManagerAdapter.class, RealityBuildInfo.class, RequestHeaders.class)) {
            for (Field field : type.getDeclaredFields()) {
                // && binds tighter than ||, so three independent cases are matched: a static field
                // of the class's own type, OtaUtils' deviceInfo field, and any field of type
                // DebuggerSettings.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type
                        || field.getName().equals("deviceInfo") && type == OtaUtils.class
                        || field.getType() == DebuggerSettings.class) {
                    // Lets non-public fields be written.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Writes an uncompressed entry. ZipOutputStream needs the size and CRC of a STORED entry
     * before putNextEntry, or it throws. Stored bytes sit verbatim in the file, which lets the
     * update engine read the payload at a fixed offset.
     */
    private static void stored(ZipOutputStream zip, String name, byte[] data) throws Exception {
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        ShadowUpdateEngine.reset();
        root = folder.newFolder("server").toPath();
        Files.writeString(root.resolve("route.json"),
                "{\"default_ssid\":\"\\\"factory\\\"\",\"routes\":[{\"ssid\":\"\\\"factory\\\"\",\"host\":\"127.0.0.1\"}]}");
        // 1000 bytes, matching FILE_SIZE in the properties entry.
        payload = new byte[1000];
        Arrays.fill(payload, (byte) 7);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(root.resolve("factory-ota.zip").toFile()))) {
            stored(zip, "payload.bin", payload);
            // Each line of this entry reaches the update engine as one of the first headers.
            stored(zip, "payload_properties.txt", "FILE_HASH=abc\nFILE_SIZE=1000\n".getBytes(StandardCharsets.US_ASCII));
        }
        // Port 0 lets the server pick a free port, which server.port() reports.
        server = new FactoryServer(root, 0);
        // The server address and port from the app's own inputs.
        app.getSharedPreferences("default_router_info", 0).edit().putString("ssid", "\"factory\"")
                .putString("pwd", "\"secret\"").putString("ip", "127.0.0.1").commit();
        app.getSharedPreferences("ext_config", 0).edit().putInt("server_port", server.port()).commit();
        // Loads the prefs above into the singletons before the engine is built.
        new ReportingTask(FactoryOtaWifiConfig.getInstance(app), 19).run();
        new ReportingTask(FactoryOtaConfiguration.getInstance(app), 17).run();
        // The package files in a folder of the test instead of /data/ota_package.
        File dir = folder.newFolder("ota_package");
        otaFile = new File(dir, "factory-ota.zip");
        // first is the finished package and second the partial download that a resumed download
        // continues.
        ValuePair.instance = new ValuePair(otaFile, new File(dir, "factory-ota.zip.tmp"));
    }

    @After
    public void tearDown() {
        // Closes the server started in setUp after each test.
        server.close();
    }

    /** Starts the runner and answers the Wi-Fi request the way the platform does once connected. */
    private void run() {
        // Records each main state in states, while getMainState returns the last one set.
        OtaStateStore store = new OtaStateStore() {
            MainStateCode main;
            @Override public java.time.Duration getStateDuration() { return java.time.Duration.ZERO; }
            @Override public String getState() { return ""; }
            @Override public MainStateCode getMainState() { return main; }
            @Override public void setState(String value) {}
            @Override public void setMainState(MainStateCode state, Optional error) { main = state; states.add(state); }
            @Override public void setErrorState(int error) {}
        };
        ProcessTypeProvider processType = new ProcessTypeProvider() {
            // Selects the first-payload process, whose states the assertions check.
            @Override public OtaProcessType getProcessType() { return OtaProcessType.OTA_PACKAGE_FIRST_PAYLOAD_PROCESS; }
            @Override public void setBootUpMode(BootUpMode mode) {}
        };
        ProcessRunner runner = new TextStyleHelper(app, Looper.getMainLooper(), new DeviceConfigImpl(app),
                new OtaStateControllerImpl(processType, store)).createEngine();
        runner.startWithCallback((action, extras) -> finished.add(action));
        // Lets the engine run up to its network request before Wi-Fi is answered.
        shadowOf(Looper.getMainLooper()).idle();
        connectWifi();
    }

    private void connectWifi() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Iterates over a copy, so callbacks registered or removed during onAvailable do not
        // disturb the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            // Each call hands the callbacks a new network with net id 1.
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> endpoints() {
        // Endpoint names in the order the server received them.
        List<String> names = new ArrayList<>();
        server.received().forEach(request -> names.add(request.endpoint));
        return names;
    }

    @Test
    public void packageIsDownloadedCheckedAndApplied() {
        run();

        assertEquals(Arrays.asList("ObtainRouteInfo", "FactoryOTA"), endpoints());
        // No partial file exists, so the download starts at byte 0.
        assertEquals("bytes=0-", server.received().get(1).header("range"));
        ShadowUpdateEngine.ApplyRequest apply = ShadowUpdateEngine.appliedPayloads().get(0);
        assertEquals("file://" + otaFile.getAbsolutePath(), apply.url);
        // payload.bin is the first entry, and a local file header is 30 bytes followed by the
        // name. So its data starts at 30 + 11 = 41.
        assertEquals(30 + "payload.bin".length(), apply.offset);
        assertEquals(payload.length, apply.size);
        // Boost not disabled (ext_config disable_boost): the engine's threading flags are switched on.
        assertEquals(Arrays.asList("FILE_HASH=abc", "FILE_SIZE=1000", "ENABLE_THREADING=1", "BATCHED_WRITES=1", "VABC_NONE=1"),
                apply.headers);
        // A successful apply ends with a single reboot.
        assertEquals(Arrays.asList(PowerAction.REBOOT_TO_UP_TO_DATE), finished);
        assertTrue(states.contains(MainStateCode.SUCCESSFULLY_1ST_PAYLOAD_UPDATE));
    }

    @Test
    public void checksumMismatchDropsTheDownloadAndRetriesFromTheStart() throws Exception {
        // A stale partial download: the server sends the rest, the whole fails the SHA256 check.
        Files.write(ValuePair.instance.second.toPath(), new byte[100]);
        run();

        assertEquals("bytes=100-", server.received().get(1).header("range"));
        // The failed partial file is deleted, so the next attempt starts over.
        assertFalse(ValuePair.instance.second.exists());
        assertTrue(ShadowUpdateEngine.appliedPayloads().isEmpty());
        assertTrue(states.contains(MainStateCode.FAILED_TO_DUMP_OTA_IMAGE_IN_1ST_PAYLOAD_PROCESS));
        assertTrue(finished.isEmpty());

        // The retry connects again and downloads the whole package.
        connectWifi();
        // The last request starts from 0 because the partial file is gone.
        assertEquals("bytes=0-", server.received().get(server.received().size() - 1).header("range"));
        assertEquals(Arrays.asList(PowerAction.REBOOT_TO_UP_TO_DATE), finished);
    }

    @Test
    public void packageWithoutChecksumHeadersFailsTheCheck() throws Exception {
        // A 200 reply from FactoryOTA.status carries the package without SHA256 and MD5 headers.
        Files.write(root.resolve("FactoryOTA.body"), Files.readAllBytes(root.resolve("factory-ota.zip")));
        Files.writeString(root.resolve("FactoryOTA.status"), "200");
        run();

        assertTrue(ShadowUpdateEngine.appliedPayloads().isEmpty());
        assertTrue(states.contains(MainStateCode.FAILED_TO_DUMP_OTA_IMAGE_IN_1ST_PAYLOAD_PROCESS));
        assertTrue(finished.isEmpty());
    }

    @Test
    public void alreadyLatestPowersOffForSuccess() throws Exception {
        // With no package to serve, FactoryOTA answers that nothing is newer.
        Files.delete(root.resolve("factory-ota.zip"));
        run();

        assertEquals(Arrays.asList("ObtainRouteInfo", "FactoryOTA"), endpoints());
        assertTrue(ShadowUpdateEngine.appliedPayloads().isEmpty());
        assertTrue(states.contains(MainStateCode.SERVER_RESPONSE_UP_TO_DATE_IN_1ST_PAYLOAD_PROCESS));
        assertEquals(Arrays.asList(PowerAction.POWER_OFF_FOR_SUCCESS), finished);
    }

    /** A busy download loops on "nothing newer" until its test duration is reached, then powers off once. */
    @Test
    public void busyDownloadEndsAtItsTestDuration() throws Exception {
        Files.delete(root.resolve("factory-ota.zip"));
        // BUILD:A:B and BSDL:0:1:1 as ModeManager.startProcess reads them from ro.boot.sota.ext.
        FactoryOtaConfiguration config = FactoryOtaConfiguration.getInstance(app);
        config.ssid = Optional.of("A");
        config.password = Optional.of("B");
        config.isFactoryReset = true;
        config.otaPackageUri = Optional.of(java.time.Duration.ZERO);
        config.otaPayloadUri = Optional.of(java.time.Duration.ofSeconds(1));
        config.otaMetadata = Optional.of(java.time.Duration.ofSeconds(1));
        // The debugging runner reports the device's IMEI.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Single-slot IMEI, read by the debugging runner.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        run();
        // Three rounds of 5 seconds of looper time, each followed by a reconnect, take the loop
        // well past its 1-second durations.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            connectWifi();
        }

        assertEquals(Arrays.asList(PowerAction.POWER_OFF_FOR_SUCCESS), finished);
        // Only two FactoryOTA requests were made across the three rounds, so the loop stopped
        // asking once its duration was reached.
        assertEquals(2, endpoints().stream().filter("FactoryOTA"::equals).count());
    }
}
