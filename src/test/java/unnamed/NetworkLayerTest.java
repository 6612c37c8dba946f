/*
 * Tests the network layer that every mode uses against a local FactoryServer, which answers from
 * files in a temporary folder. It covers route lookup through ConfigObtainerImpl, the /FactoryOTA
 * connection, Wi-Fi connection and router switching, client log save and restore, and parsing of
 * the boot Wi-Fi properties. Before each test the static singletons are cleared and route.json is
 * written with routers A and B. loadConfig then writes the app's shared preferences and runs the
 * ReportingTask loads, so the config singletons see the server port. Device and State supply
 * distinct fixed values, so each request header and client log detail can be traced to its getter,
 * and Outcome records how a config step ended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.os.SystemProperties;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.factoryota.main.FactoryOtaActivity;
import com.google.android.factoryota.main.FactoryOtaService;
import com.google.android.factoryota.main.ModeManager;
import com.google.android.factoryota.route.RouteInfo;
import com.google.android.factoryota.route.RouteUtils;
import com.google.android.factoryota.route.SwitchRouteUtils;
import factoryserver.FactoryServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/** The network layer every mode uses: route lookup, request headers and client log, rejection. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * A fresh folder for each test; root, the server's file folder, is created inside it.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A shadow Network handle with net id 100, given to the connection code and to ConnectedInfo.
     */
    private final Network network = ShadowNetwork.newInstance(100);
    private Path root;

    /** The device's progress view, as the requests read it for their headers. */
    private static final class Device implements OtaStatus {
        /**
         * Values are distinct, so each header can be traced to its getter: battery-percentage
         * comes from getBytesDownloaded (87.0), serial from getProjectName, build from
         * getStatusText and imei from getVersion.
         */
        @Override public double getBytesDownloaded() { return 87.0; }
        @Override public double getBytesTotal() { return 31.5; }
        @Override public double getElapsedSeconds() { return 4.1; }
        @Override public Optional getError() { return Optional.empty(); }
        @Override public String getProjectName() { return "SN123"; }
        @Override public String getStatusText() { return "BUILD42"; }
        @Override public String getVersion() { return "IMEI7"; }
        @Override public void pause() {}
        @Override public void reset() {}
        @Override public void resume() {}
    }

    /** The client state the requests put into the client log. */
    private static final class State implements OtaStateStore {
        /**
         * getState's value reappears as the detail of the second client log event in the route
         * lookup test.
         */
        @Override public Duration getStateDuration() { return Duration.ZERO; }
        @Override public String getState() { return "1216 203000-3"; }
        @Override public MainStateCode getMainState() { return MainStateCode.MAIN_STATE_UNKNOWN; }
        @Override public void setState(String value) {}
        @Override public void setMainState(MainStateCode main, Optional errCode) {}
        @Override public void setErrorState(int errCode) {}
    }

    /** Keeps what the RDM config step ends with. */
    private static final class Outcome implements ConfigObtainListener {
        /**
         * Holds a DiagnosisRequestMessage on success or an ObtainConfigStatus on failure. It stays
         * null if neither callback ran.
         */
        Object result;

        @Override public void onConfigObtained(DiagnosisRequestMessage serverConfig) { result = serverConfig; }
        @Override public void onObtainFailed(ObtainConfigStatus status) { result = status; }
        @Override public void onFinished() {}
        @Override public void onEvent(ProvisionDataResponse event) {}
        @Override public void onRouteResult(DeviceEvent event) {}
    }

    @Before
    public void pointTheAppAtTheStandInServer() throws Exception {
        // Clears the static singletons by reflection, so instances built against an earlier test's
        // application are not reused.
        OtaModeTest.resetSingletons();
        root = folder.newFolder().toPath();
        Files.writeString(root.resolve("route.json"), "{\"default_ssid\":\"\\\"A\\\"\",\"routes\":["
                + "{\"ssid\":\"\\\"A\\\"\",\"host\":\"127.0.0.1\",\"gateway\":\"g\"},"
                + "{\"ssid\":\"\\\"B\\\"\",\"host\":\"localhost\",\"gateway\":\"g\"}]}");
    }

    /** The app's own inputs: the saved boot Wi-Fi config (default_router_info) and the server port (ext_config). */
    private void loadConfig(int port) {
        // The boot Wi-Fi config. The client log test shows ssid landing in deviceModel_, ip in
        // serialNumber_, and router_list split into the items "B" and "C".
        context.getSharedPreferences("default_router_info", 0).edit()
                .putString("ssid", "\"A\"").putString("pwd", "\"pw\"").putString("ip", "127.0.0.1")
                .putString("router_list", "\"B\":\"C\"").commit();
        // FactoryServer binds port 0 and reports its real port, which tests pass in here.
        context.getSharedPreferences("ext_config", 0).edit().putInt("server_port", port).commit();
        // Both loads run synchronously on the test thread, so the singletons hold these prefs
        // before any request is built.
        new ReportingTask(FactoryOtaWifiConfig.getInstance(context), 19).run();
        new ReportingTask(FactoryOtaConfiguration.getInstance(context), 17).run();
    }

    private Object obtainConfig(String connectedSsid) {
        // REJECTED is passed as the requester's ResponseKind. connectedSsid is the SSID the step
        // is told it is connected to, which decides whether the stored route matches.
        ConfigObtainerImpl obtainer = new ConfigObtainerImpl(context,
                new OtaHttpRequester(context, new Device(), new State()), ResponseKind.REJECTED);
        Outcome outcome = new Outcome();
        // The result is read straight after the call, so the step must report through the listener
        // before obtainConfig returns.
        obtainer.obtainConfig(new ConnectedInfo(network, connectedSsid), outcome);
        return outcome.result;
    }

    @Test
    public void routeLookupSendsHeadersAndClientLogAndStoresTheRoute() throws Exception {
        // A file named after the endpoint with ".body" supplies the server's reply body for that
        // endpoint.
        Files.write(root.resolve("ObtainRouteInfo.body"), DiagnosisRequestMessage.DEFAULT_INSTANCE.toByteArray());
        // Starts from an empty log holding one event, so the request can be seen adding exactly
        // one more.
        ClientLogManager.clearClientLog();
        ClientLogManager.logEvent(6);
        try (FactoryServer server = new FactoryServer(root, 0)) {
            loadConfig(server.port());
            // Connected to A, the route's SSID, so the step ends with the config rather than a
            // status.
            assertTrue(obtainConfig("\"A\"") instanceof DiagnosisRequestMessage);

            FactoryServer.Request request = server.received().get(0);
            assertEquals("ObtainRouteInfo", request.endpoint);
            assertEquals("\"A\"", request.header("ota-ssid"));
            assertEquals("SN123", request.header("serial"));
            assertEquals("BUILD42", request.header("build"));
            assertEquals("IMEI7", request.header("imei"));
            assertEquals("87.0", request.header("battery-percentage"));
            // The request body is a serialized ClientLog.
            ClientLog log = ClientLog.DEFAULT_INSTANCE.getParserForType().parseFrom(request.body);
            List<LogEvent> events = log.events_;
            assertEquals(2, events.size());
            assertEquals("1216 203000-3", events.get(1).detail_);
        }
        // A successful lookup saves the route to preferences, so it is read back after the server
        // is closed.
        RouteInfo saved = RouteInfo.loadSavedRouteInfo(context);
        assertEquals("\"A\"", saved.ssid);
        assertEquals("127.0.0.1", saved.host);
        // Sent once: the log is cleared after the request.
        assertEquals(0, ClientLogManager.getClientLog().events_.size());
    }

    @Test
    public void clientLogSurvivesTheSaveBeforeRebootAndTheRestoreAtStart() throws Exception {
        // No server is started, so the port is never contacted.
        loadConfig(55555);
        // What a mode start puts in (ModeManager), saved to the file before a reboot (OtaUpdateController).
        ClientLogManager.clearClientLog();
        // The event code asserted below is what buildEvent stores for input 3.
        ClientLogManager.addEvent(ClientLogManager.buildEvent(3, Optional.of("v1")));
        ClientLogManager.setSettings(true, false, 87f, "reboot");
        // Fills deviceInfo from the boot Wi-Fi prefs written by loadConfig.
        ClientLogManager.updateDeviceInfo(context);
        ClientLog before = ClientLogManager.getClientLog();
        // Save, clear, then restore: the restored log can only match "before" if it came back from
        // the file.
        ClientLogManager.saveClientLog(context);
        ClientLogManager.clearClientLog();

        ClientLogManager.restoreClientLog(context);
        // Reparsed from its own bytes, so the equality also covers serialization.
        ClientLog sent = ClientLog.DEFAULT_INSTANCE.getParserForType()
                .parseFrom(ClientLogManager.getClientLog().toByteArray());
        assertEquals(before, sent);
        LogEvent event = (LogEvent) sent.events_.get(0);
        assertEquals(1, event.eventCode_);
        assertEquals("v1", event.detail_);
        assertEquals("\"A\"", sent.deviceInfo_.deviceModel_);
        assertEquals("127.0.0.1", sent.deviceInfo_.serialNumber_);
        assertEquals(List.of("\"B\"", "\"C\""), sent.deviceInfo_.items_);
        assertEquals("reboot", sent.settings_.label_);
    }

    @Test
    public void clientLogFolderThatCannotBeMadeLeavesTheLogUnsavedWithoutACrash() throws Exception {
        // A plain file where the log folder goes: creating the folder fails.
        File blocker = new File(context.getDataDir(), "proto_log");
        // An empty file named proto_log takes the folder's place in the data directory.
        Files.write(blocker.toPath(), new byte[0]);
        ClientLogManager.clearClientLog();
        ClientLogManager.addEvent(ClientLogManager.buildEvent(3, Optional.of("v1")));

        // Save, restore and delete all return without throwing. The in-memory log keeps its one
        // event, and the blocking file is left as it was.
        ClientLogManager.saveClientLog(context);
        ClientLogManager.restoreClientLog(context);
        ClientLogManager.deleteSavedLog(context);
        assertEquals(1, ClientLogManager.getClientLog().events_.size());
        assertTrue(blocker.isFile());
    }

    @Test
    public void routeOfAnotherRouterAsksForASwitchAndRejectionEndsTheStep() throws Exception {
        // The same reply as the first test. Only the connected SSID and later the status differ.
        Files.write(root.resolve("ObtainRouteInfo.body"), DiagnosisRequestMessage.DEFAULT_INSTANCE.toByteArray());
        try (FactoryServer server = new FactoryServer(root, 0)) {
            loadConfig(server.port());
            // Connected to B while the server routes the device to A: the route is kept, the step asks for a switch.
            assertEquals(ObtainConfigStatus.SERVER_REQUEST_SWITCH_ROUTER, obtainConfig("\"B\""));
            // The switch request still keeps the server's route for A.
            assertEquals("\"A\"", RouteInfo.loadSavedRouteInfo(context).ssid);

            // Cleared, so the null check below shows that a rejected lookup saves nothing.
            RouteInfo.clearSavedRouteInfo(context);
            // A ".status" file sets the HTTP status the server answers with.
            Files.writeString(root.resolve("ObtainRouteInfo.status"), "403");
            assertEquals(ObtainConfigStatus.SERVER_REJECT_OBTAIN_CONFIG, obtainConfig("\"A\""));
            assertNull(RouteInfo.loadSavedRouteInfo(context));
        }
    }

    @Test
    public void otaDownloadRequestGoesToTheRouteHostWithTheClientLog() throws Exception {
        try (FactoryServer server = new FactoryServer(root, 0)) {
            loadConfig(server.port());
            // A saved route for B. The connection takes its host and its ota-ssid header from this
            // route, not from the boot router A.
            RouteInfo.createInstance("\"B\"", "127.0.0.1").saveToPreference(context);
            OtaServerConnector connector = new OtaServerConnector(context, new Device(), null);
            // Sending a POST with an empty body. Closing the output stream ends the body before
            // the response is read.
            HttpURLConnection connection = connector.openConnection(network);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            // No package in the folder: nothing newer.
            assertEquals(304, connection.getResponseCode());
            FactoryServer.Request request = server.received().get(0);
            // The OTA download goes to the FactoryOTA endpoint with the same device headers as the
            // route lookup.
            assertEquals("FactoryOTA", request.endpoint);
            assertEquals("\"B\"", request.header("ota-ssid"));
            assertEquals("SN123", request.header("serial"));
        }
    }

    @Test
    public void wifiConnectUsesTheBootRouterAndStepsToTheNextOneAfterAFailure() {
        // No server is started, because connecting only builds a Wi-Fi configuration.
        loadConfig(55555);
        // With no saved route, the connector takes the boot router A from preferences.
        RouteInfo.clearSavedRouteInfo(context);
        WifiConnectorImpl connector = new WifiConnectorImpl(context, WifiManagerAdapter.getInstance(context));
        // A one-element array lets the anonymous listener hand back the error.
        WifiConnectError[] failure = new WifiConnectError[1];
        WifiConnectListener listener = new WifiConnectListener() {
            @Override public void onWifiConnected(ConnectedInfo wifiConnectResult) {}
            @Override public void onWifiFailed(WifiConnectError error) { failure[0] = error; }
        };
        connector.connect(listener);
        // configuration is the connector's Wi-Fi configuration for the current attempt. Its SSID
        // keeps the quotes.
        assertEquals("\"A\"", connector.configuration.SSID);

        // The network request times out: the attempt fails, and the mode steps to the next router of the list.
        connector.onUnavailable();
        assertEquals(WifiConnectError.WIFI_CONNECTION_UNAVAILABLE, failure[0]);
        // Advances to the next router in the list. The following connect builds its configuration
        // for B.
        SwitchRouteUtils.INSTANCE.switchToNextAvailableRouter(context);
        connector.connect(listener);
        assertEquals("\"B\"", connector.configuration.SSID);
    }

    /** The OTA route lookup keeps the server's route table; the next router's host comes from it. */
    @Test
    public void otaRouteLookupKeepsTheRouteTableForTheNextRouter() throws Exception {
        File dir = folder.newFolder("ota_package");
        // Points the package file and its partial download at a temporary folder.
        ValuePair.instance = new ValuePair(new File(dir, "factory-ota.zip"), new File(dir, "factory-ota.zip.tmp"));
        List<PowerAction> finished = new ArrayList<>();
        try (FactoryServer server = new FactoryServer(root, 0)) {
            loadConfig(server.port());
            ProcessTypeProvider processType = new ProcessTypeProvider() {
                @Override public OtaProcessType getProcessType() { return OtaProcessType.OTA_PACKAGE_FIRST_PAYLOAD_PROCESS; }
                @Override public void setBootUpMode(BootUpMode mode) {}
            };
            // Built the same way as in OtaModeTest. The callback records each PowerAction the
            // engine ends with.
            new TextStyleHelper(context, Looper.getMainLooper(), new DeviceConfigImpl(context),
                    new OtaStateControllerImpl(processType, new State())).createEngine()
                    .startWithCallback((action, extras) -> finished.add(action));
            // Lets the engine run up to its network request.
            shadowOf(Looper.getMainLooper()).idle();
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            // Iterates over a copy, so callbacks added or removed during onAvailable do not
            // disturb the loop.
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
                callback.onAvailable(network);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No package on the server: up to date.
        assertEquals(List.of(PowerAction.POWER_OFF_FOR_SUCCESS), finished);
        // The next router of the list is B, at the host the route table names, not the boot config's IP.
        RouteInfo next = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        // B follows A in the route table kept from the lookup, and its host is localhost.
        assertEquals("\"B\"", next.ssid);
        assertEquals("localhost", next.host);
    }

    /**
     * The boot Wi-Fi property as the mode start parses it: default router, router list, server IP, kept in prefs;
     * a negative router count in the option string is skipped and the options after it are still read.
     */
    @Test
    public void bootWifiPropertyGivesTheDefaultRouterAndTheRouterList() throws Exception {
        SystemProperties.set("ro.boot.sota", "enabled");
        // Expected prefs show the parsing: the first two fields become ssid "net" and pwd "pw" in
        // quotes, and APs:2 reads the two routers "r1" and "r2".
        SystemProperties.set("ro.boot.sota.wifi", "net:pw:APs:2:r1:r2");
        SystemProperties.set("ro.boot.sota.serverip", "127.0.0.1");
        // The negative APs count is skipped, and SVPT:1234 still sets the server port.
        SystemProperties.set("ro.boot.sota.ext", "APs:-2:SVPT:1234");
        Application app = RuntimeEnvironment.getApplication();
        FactoryOtaService service = Robolectric.buildService(FactoryOtaService.class).create().get();
        // Binding to FactoryOtaService returns this already created instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FactoryOtaService.class), service.onBind(null));
        // setup() runs the activity through create, start and resume with the pre-setup launch
        // intent.
        FactoryOtaActivity activity = Robolectric.buildActivity(FactoryOtaActivity.class,
                new Intent("com.android.setupwizard.OEM_PRE_SETUP")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ModeManager modeManager = new ViewModelProvider(activity).get(ModeManager.class);
        // Waits up to 100 × 50 ms for the mode start without asserting. The pref checks below fail
        // if it never started.
        for (int i = 0; i < 100 && !modeManager.started; i++) {
            Thread.sleep(50);
        }
        activity.onBackPressed();

        SharedPreferences saved = app.getSharedPreferences("default_router_info", 0);
        assertEquals("\"net\"", saved.getString("ssid", null));
        assertEquals("\"pw\"", saved.getString("pwd", null));
        assertEquals("\"r1\":\"r2\"", saved.getString("router_list", null));
        assertEquals("127.0.0.1", saved.getString("ip", null));
        // The port comes from SVPT in the ext property.
        assertEquals(1234, FactoryOtaConfiguration.getInstance(app).port);
    }
}
