package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemProperties;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.pixel.factoryota.v1.model.configs.AutoValueGson_ConfigsAdapterFactory;
import factoryserver.FactoryServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/**
 * J14: the server's RECHARGE post action with its recharge spec, taken by the OTA controller's
 * handler (StateActionHandler#5): the stop level is written, each battery refresh reports the charge
 * state to /ReportChargeState, and a charge above the workable level completes the hold.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeHoldTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    private static List<FactoryServer.Request> awaitRequests(FactoryServer server, int count) throws InterruptedException {
        for (int i = 0; i < 150 && server.received().size() < count; i++) {
            Thread.sleep(100);
        }
        return server.received();
    }

    @Test
    public void specIsWrittenAndChargeStatesAreReportedUntilComplete() throws Exception {
        OtaModeTest.resetSingletons();
        ChargeMonitorImpl.running.set(false);
        List<MainStateCode> states = new ArrayList<>();
        OtaStateStore store = new OtaStateStore() {
            MainStateCode main;
            @Override public Duration getStateDuration() { return Duration.ZERO; }
            @Override public String getState() { return ""; }
            @Override public MainStateCode getMainState() { return main; }
            @Override public void setState(String value) {}
            @Override public void setMainState(MainStateCode state, Optional error) { main = state; states.add(state); }
            @Override public void setErrorState(int error) {}
        };
        // The factory Wi-Fi is taken as connected (the OTA run before the post action joined it).
        WifiConnector wifi = new WifiConnector() {
            @Override public boolean isConnecting() { return false; }
            @Override public void cancel() {}
            @Override public void connect(WifiConnectListener listener) { listener.onWifiConnected(new ConnectedInfo(ShadowNetwork.newInstance(1), "\"factory\"")); }
            @Override public void removeNetwork() {}
        };
        try (FactoryServer server = new FactoryServer(folder.newFolder().toPath(), 0)) {
            app.getSharedPreferences("default_router_info", 0).edit().putString("ssid", "\"factory\"")
                    .putString("pwd", "\"secret\"").putString("ip", "127.0.0.1").commit();
            app.getSharedPreferences("ext_config", 0).edit().putInt("server_port", server.port()).commit();
            new ReportingTask(FactoryOtaWifiConfig.getInstance(app), 19).run();
            new ReportingTask(FactoryOtaConfiguration.getInstance(app), 17).run();
            OtaUpdateController controller = new OtaUpdateController(app, null, null, null, null, new DeviceConfigImpl(app),
                    null, null, new ChargeMonitorFactoryImpl(() -> app, () -> store, () -> new BatteryConfig(app), () -> wifi));
            // The device info as the OTA runner left it.
            ((OtaComponentFactory) controller.runnerFactory.secondary).createDeviceState(2);
            PostAction2 action = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapterFactory(new AutoValueGson_ConfigsAdapterFactory()).create()
                    .fromJson("{\"action_code\":4,\"recharge_spec\":{\"target_soc\":80,\"workable_soc\":60,"
                            + "\"minimum_soc\":20,\"timeout_minutes\":30}}", PostAction2.class);
            battery(50);

            assertTrue(new StateActionHandler(controller, 5).matches(new ActionResult(PostAction.RECHARGE, Optional.of(action))));
            assertEquals(80, app.getSharedPreferences("recharge_pref", 0).getInt("target_soc", -1));
            assertEquals("80", SystemProperties.get("sota.charge.stop.level"));

            List<FactoryServer.Request> got = awaitRequests(server, 1);
            assertEquals("ReportChargeState", got.get(0).endpoint);
            assertEquals("GET", got.get(0).method);
            assertEquals(String.valueOf(MainStateCode.RECHARGE_IN_PROGRESS.getNumber()), got.get(0).header("chargeState"));

            battery(61);
            got = awaitRequests(server, 2);
            assertEquals(String.valueOf(MainStateCode.RECHARGING_COMPLETE.getNumber()), got.get(1).header("chargeState"));
            assertEquals(Arrays.asList(MainStateCode.RECHARGE_IN_PROGRESS, MainStateCode.RECHARGING_COMPLETE), states);
            controller.powerMonitor.stop();
            controller.handlerThread.quit();
        }
    }
}
