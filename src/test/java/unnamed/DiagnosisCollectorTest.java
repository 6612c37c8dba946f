/*
 * Runs FactoryOtaModule's collection with its real collectors on a cached thread pool, a Wi-Fi
 * step that reports a connection at once, and a local FactoryServer as the upload target. setUp
 * seeds what the collection reads: the route in the route_info prefs, the server port in the
 * configuration, an app log file in the logs dir and a fixed build info for the upload headers.
 * Results come back through the callback into a blocking queue, a file path when ready and an int
 * code on failure, which the tests poll with a timeout. One test checks the uploaded zip, its
 * entries and the cleanup; the other makes both the capture and the upload fail and checks the zip
 * left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import devicestubs.ShadowBugreportManager;
import factoryserver.FactoryServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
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
 * A diagnosis collection gathers the bugreport, the app log and the client log into one zip and
 * uploads it to the server's /UploadDiagnosisPackage.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisCollectorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private FactoryServer server;
    private Path serverRoot;
    /**
     * Capacity 4 covers the two results the first test waits for; add on a full ArrayBlockingQueue
     * throws IllegalStateException.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    /** Hands the upload a network at once: Wi-Fi joining is not this job's subject. */
    private static final class ConnectedWifi implements WifiConnector {
        @Override public boolean isConnecting() { return false; }
        @Override public void cancel() {}
        /**
         * Calls back at once on the caller's thread with a fake network, so the upload goes
         * straight to the HTTP request.
         */
        @Override public void connect(WifiConnectListener listener) {
            listener.onWifiConnected(new ConnectedInfo(ShadowNetwork.newInstance(100), "\"factory\""));
        }
        @Override public void removeNetwork() {}
    }

    private final DiagnosisCallback callback = new DiagnosisCallback() {
        // Both callbacks push into one queue, so the tests tell the outcome apart by type: a
        // String path or an Integer code.
        @Override public void onFailure(int code) { results.add(code); }
        @Override public void onFileReady(String filePath) { results.add(filePath); }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        serverRoot = folder.newFolder().toPath();
        server = new FactoryServer(serverRoot, 0);
        // The route the upload goes to, as the route reply leaves it in prefs; the port as the
        // start-up loads it from ext_config.
        context.getSharedPreferences("route_info", 0).edit()
                .putString("ssid", "factory").putString("host", "127.0.0.1").commit();
        FactoryOtaConfiguration.getInstance(context).port = server.port();
        // The app log under context.getDir("logs"); the first test finds this exact text in the
        // factoryota-flogger.txt entry.
        Files.writeString(new File(context.getDir("logs", 0), "factoryota.txt").toPath(), "app log line\n");
        // The device state reads IMEI, SN and build for the upload headers from a build info
        // (device identity is not this job's subject).
        OtaUtils.getDeviceInfo(context).buildInfo = new BuildInfo() {
            @Override public String getBuildNumber() { return "B1"; }
            @Override public String getImei() { return "356938035643809"; }
            @Override public String getSerialNumber() { return "SN1"; }
            @Override public void loadBuildNumber() {}
            @Override public void loadImei() {}
        };
    }

    @After
    public void tearDown() {
        server.close();
    }

    private FactoryOtaModule collector() {
        // Each call to collector() makes a new cached pool, so every module runs on its own
        // threads.
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
        // The clock reads wall time, so the collect time embedded in the file names follows the
        // real time of the run.
        Clock clock = Instant::now;
        return new FactoryOtaModule(context, new LogcatCollector(), new BugreportCollector(context), clock,
                new OtaUtils(), new DiagnosisPackageUploader(new ConnectedWifi(), new UploadConnectorImpl(context)),
                executor);
    }

    /**
     * Reads every entry of an in-memory zip and returns the names in order, appending each entry's
     * bytes to contents at the same index, so names.indexOf(name) also indexes that entry's bytes.
     */
    private static List<String> entries(byte[] zip, List<byte[]> contents) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
                // On a ZipInputStream, readAllBytes reads only up to the end of the current entry.
                contents.add(in.readAllBytes());
            }
        }
        return names;
    }

    @Test
    public void collectsAndUploadsTheDiagnosisZip() throws Exception {
        FactoryOtaModule collector = collector();
        collector.startCollect(callback, Duration.ofSeconds(30));

        // Waits up to 20 seconds; a timeout gives null, and the matches call below then throws,
        // failing the test.
        String zipPath = (String) results.poll(20, TimeUnit.SECONDS);
        // The local zip is named Fota_error_ followed by exactly 14 digits.
        assertTrue(zipPath.matches(".*/Fota_error_\\d{14}\\.zip"));
        FactoryServer.Request upload = server.received().get(0);
        assertEquals("UploadDiagnosisPackage", upload.endpoint);
        assertEquals("application/zip", upload.header("content-type"));
        List<byte[]> contents = new ArrayList<>();
        List<String> names = entries(upload.body, contents);
        // The bugreport entry's name embeds the module's collect time, read back after the run.
        String time = collector.getCollectTime();
        assertTrue(names.toString(), names.contains("factoryota-bugreport-" + time + ".zip"));
        assertTrue(names.toString(), names.contains("factoryota-clientlog.txt"));
        assertEquals("app log line\n",
                new String(contents.get(names.indexOf("factoryota-flogger.txt")), StandardCharsets.UTF_8));
        assertEquals(0, ShadowBugreportManager.requests().get(0).mode);
        // Uploaded, so the zip is gone; a collection that has finished takes no new callers.
        assertFalse(new File(zipPath).exists());
        // A second start on the finished module gets failure code 4 through the callback instead
        // of a new file.
        collector.startCollect(callback, Duration.ofSeconds(30));
        assertEquals(4, results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void failedCaptureAndRejectedUploadKeepTheZip() throws Exception {
        // Makes the shadow's bugreport capture end with error code 5.
        ShadowBugreportManager.errorCode = 5;
        // The .status file sets the server's reply status for this endpoint to 500, so the upload
        // is rejected.
        Files.writeString(serverRoot.resolve("UploadDiagnosisPackage.status"), "500");
        collector().startCollect(callback, Duration.ofSeconds(30));

        // Even with both failures the callback delivers a path, not a failure code.
        String zipPath = (String) results.poll(20, TimeUnit.SECONDS);
        // The failed capture leaves an empty bugreport file in the zip; the rejected upload leaves
        // the zip on disk.
        assertTrue(new File(zipPath).exists());
        List<byte[]> contents = new ArrayList<>();
        List<String> names = entries(Files.readAllBytes(new File(zipPath).toPath()), contents);
        // Index of the first entry whose name contains "-bugreport-"; get() throws if there is
        // none, which also fails the test.
        int bugreport = names.indexOf(names.stream().filter(n -> n.contains("-bugreport-")).findFirst().get());
        assertEquals(0, contents.get(bugreport).length);
    }
}
