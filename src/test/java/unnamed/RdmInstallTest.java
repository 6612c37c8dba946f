package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import com.google.android.factoryota.route.RouteInfo;
import com.google.common.util.concurrent.MoreExecutors;
import devicestubs.ShadowPendingInstallSession;
import factoryserver.FactoryServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

/** The app bundle from the factory server is downloaded, its APKs installed, the result reported. */
@RunWith(RobolectricTestRunner.class)
public class RdmInstallTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The installer, reporter and controller post to this main-looper handler, so their callbacks
     * run only when a test idles the looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Path root;
    private FactoryServer server;
    /**
     * Created in setUp; download() uses it directly, and ConnectedWifi hands the same object to
     * its listener.
     */
    private Network network;
    private ProvisioningStateStore store;

    /** The Wi-Fi step: already connected to the factory router. */
    private final class ConnectedWifi implements WifiConnector {
        @Override public boolean isConnecting() { return false; }
        @Override public void cancel() {}
        /**
         * Calls back synchronously with the shared network, so the reporter never waits for a
         * connection.
         */
        @Override public void connect(WifiConnectListener listener) { listener.onWifiConnected(new ConnectedInfo(network, "factory")); }
        @Override public void removeNetwork() {}
    }

    /** The download step, restarted by the controller when the server has a newer bundle. */
    private static final class Restarts implements ConfigFetcher {
        /**
         * Counts calls and does nothing else, so a restart asked for by the controller does not
         * trigger a real second download.
         */
        int starts;
        @Override public void start(InstallCallback callback) { starts++; }
        @Override public void stop() {}
        @Override public boolean isRunning() { return false; }
    }

    /** The post-action step: records whether the failure or the success action was asked for. */
    private static final class PostActions implements ActionController {
        /**
         * Entries are appended in call order, so two failed rounds show up as two "failure"
         * entries.
         */
        final List<String> asked = new ArrayList<>();
        @Override public void factoryReset() {}
        @Override public void onFailed(ActionResultMatcher listener) { asked.add("failure"); }
        @Override public void onSuccess(ActionResultMatcher listener) { asked.add("success"); }
        @Override public void setCustomPostAction(PostAction2 config) {}
        @Override public void shutDown() {}
    }

    /**
     * Both fields stay null until the matching callback, so a test reads whichever of the two the
     * download set.
     */
    private static final class Downloads implements DownloadListener {
        File file;
        DownloadFailureReason failure;
        @Override public void onDownloaded(File installationFile) { file = installationFile; }
        @Override public void onFailed(DownloadFailureReason reason) { failure = reason; }
        @Override public void onQueued(InQueueInfo info) {}
    }

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder().toPath();
        server = new FactoryServer(root, 0);
        RouteInfo.createInstance("factory", "127.0.0.1").saveToPreference(context);
        FactoryOtaConfiguration.getInstance(context).port = server.port();
        context.getSystemService(ConnectivityManager.class);
        network = ShadowNetwork.newInstance(1);
        // This one store backs every OtaStateStoreImpl, report builder and controller built below,
        // so state written in one step is visible in the next.
        store = new ProvisioningStateStoreImpl(context);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void writeBundle(String... apks) throws Exception {
        // Written into the server's root under the name the server serves; each APK name becomes
        // one zip entry.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(root.resolve("installation.zip").toFile()))) {
            for (String apk : apks) {
                zip.putNextEntry(new ZipEntry(apk));
                // Names starting with "empty" get zero bytes; the others get text, for example
                // "first.apk" holds "contents of first.apk". The failing test relies on
                // "empty.apk" to produce UNZIP_FILE_FAILURE.
                zip.write(apk.startsWith("empty") ? new byte[0] : ("contents of " + apk).getBytes());
                zip.closeEntry();
            }
        }
    }

    /** The device state as the app's provider wires it: with the build info. */
    private OtaStatus deviceState() {
        DeviceStateImpl state = OtaUtils.getDeviceInfo(context);
        state.buildInfo = RealityBuildInfo.getInstance(context);
        return state;
    }

    private OtaStateStore stateStore() {
        // Each call builds a new OtaStateStoreImpl, but all of them sit over the same shared
        // store.
        return new OtaStateStoreImpl(CommonUtils.getInstance(), new BootTimeSourceImpl(ClockSources.INSTANCE), store);
    }

    private OtaHttpRequester http() {
        return new OtaHttpRequester(context, deviceState(), stateStore());
    }

    private Downloads download() {
        Downloads result = new Downloads();
        // The listener is returned as soon as download returns, and callers read its fields
        // straight away, so the result must already have been delivered by then.
        new HttpDownloader(context, http(), null).download(network, new ReportBuilderImpl(context, store, stateStore()).buildSystemReport(), result);
        return result;
    }

    /** Downloads the bundle and installs it through the platform installer, up to the report's answer. */
    private OtaInstallController downloadAndInstall(ConfigFetcher downloadStep, ActionController postActions) {
        Downloads downloaded = download();
        ReportBuilder reports = new ReportBuilderImpl(context, store, stateStore());
        StateReporter tracker = new StateReporterImpl(stateStore());
        ReporterImpl reporter = new ReporterImpl(context, handler, deviceState(), new ConnectedWifi(), new ResultReporterImpl(http()), null, reports, store, tracker);
        OtaInstallController controller = new OtaInstallController(context, handler, null, null, downloadStep, null, null, reporter, store, postActions, null);
        // A direct executor runs the installer's background work on the calling thread, so only
        // main-looper callbacks stay queued.
        ApkInstaller installer = new ApkInstaller(context, handler, MoreExecutors.newDirectExecutorService());
        // downloaded.file is null if the download failed, so callers write a bundle before calling
        // this.
        new InstallingExecutorImpl(reports, new ApkProviderImpl(), installer, handler, tracker).install(ExtractionConfig.DEFAULT_INSTANCE, downloaded.file, controller);
        // Runs the queued session results and the report they lead to, so the server has received
        // the report by the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void bundleIsDownloadedInstalledAndReported() throws Exception {
        writeBundle("first.apk", "second.apk");
        List<Integer> installed = new ArrayList<>();
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        packageInstaller.registerSessionCallback(new PackageInstaller.SessionCallback() {
            @Override public void onCreated(int sessionId) {}
            @Override public void onBadgingChanged(int sessionId) {}
            @Override public void onActiveChanged(int sessionId, boolean active) {}
            @Override public void onProgressChanged(int sessionId, float progress) {}
            // Only successful sessions are counted, so a size of 2 means both APKs installed.
            @Override public void onFinished(int sessionId, boolean success) { if (success) installed.add(sessionId); }
        }, handler);
        Restarts downloadStep = new Restarts();

        downloadAndInstall(downloadStep, new PostActions());

        assertEquals(2, installed.size());
        // Index 0 is the bundle download and index 1 is the report, which also goes to
        // DownloadPackage; an empty error-message header is what a success report carries here.
        FactoryServer.Request report = server.received().get(1);
        assertEquals("DownloadPackage", report.endpoint);
        assertEquals("", report.header("error-message"));
        // The server answers the report with 200: its bundle is newer, so the download starts again.
        assertEquals(1, downloadStep.starts);
    }

    @Test
    public void resumedBundleWithCorruptStartFailsTheChecksumAndNothingNewerIs304() throws Exception {
        // No installation.zip exists yet, so the downloader ends with ALL_APPS_UP_TO_DATE.
        assertEquals(DownloadFailureReason.ALL_APPS_UP_TO_DATE, download().failure);

        writeBundle("first.apk");
        File partial = new File(context.getDataDir(), "installation.zip");
        // Leaves a 4-byte partial copy where the downloader keeps the file, so the next download
        // resumes from it; the resumed file then fails its checksum, and the partial copy is
        // deleted.
        Files.write(partial.toPath(), new byte[] {'P', 'K', 0, 0});
        assertEquals(DownloadFailureReason.CHECKSUM_CHECK_FAILED, download().failure);
        assertFalse(partial.exists());
    }

    @Test
    @Config(shadows = ShadowPendingInstallSession.class)
    public void bundleThatFailsToUnzipOrAnInstallThatTimesOutIsReportedAndEndsInTheFailurePostAction() throws Exception {
        writeBundle("first.apk", "empty.apk");
        PostActions postActions = new PostActions();
        OtaInstallController controller = downloadAndInstall(new Restarts(), postActions);
        assertEquals(2, controller.state);
        // The body is decoded as ISO-8859-1, which maps every byte to a character, so the text
        // search works whatever else the body holds.
        assertTrue(new String(server.received().get(1).body, StandardCharsets.ISO_8859_1).contains("UNZIP_FILE_FAILURE"));

        // The installer never answers the commit: after two minutes the install counts as failed.
        new File(context.getDataDir(), "installation.zip").delete();
        writeBundle("first.apk");
        downloadAndInstall(new Restarts(), postActions);
        // Three requests so far: the first download, its failure report and the second download;
        // the second report has not been sent yet.
        assertEquals(3, server.received().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Only after two minutes of looper time does the fourth request, the timeout report,
        // arrive.
        assertTrue(new String(server.received().get(3).body, StandardCharsets.ISO_8859_1).contains("TIMEOUT_STATUS"));
        // Both rounds end in onFailed on the same recorder, and neither one calls onSuccess.
        assertEquals(List.of("failure", "failure"), postActions.asked);
    }
}
