/*
 * Starts the real activity and service with lazy application loading, using boot properties that
 * point at a local FactoryServer. The server's route.json gives the routing, and its FactoryOTA
 * files give the rejection together with its recharge body. battery() feeds charge levels as
 * sticky broadcasts. until() advances the main looper in steps and answers every network request
 * the app registers. chargeReports counts the ReportChargeState requests that carry a given state,
 * and the test waits on that count twice: once for the hold to start and once for it to finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemProperties;
import com.google.android.factoryota.main.FactoryOtaActivity;
import com.google.android.factoryota.main.FactoryOtaService;
import factoryserver.FactoryServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The recharge hold from the app's start on a SOTA boot: the server rejects the device on /FactoryOTA and sends a
 * RECHARGE post action with it; the app's post-action controller takes it, writes the stop level,
 * and each battery refresh reports the charge state to /ReportChargeState until the charge is above
 * the workable level.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RechargeHoldTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Callbacks that have already been given a network; kept across until() calls so each live
     * registration is answered once.
     */
    private final Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();

    private void battery(int level) {
        // Sticky, so a receiver registered later still gets the latest level; with scale 100, a
        // level of 61 means 61 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    /** Runs the app until the condition holds; the factory router is in range for each network it asks for. */
    private void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each with 100 ms of looper time and 100 ms of real sleep, about 30
        // seconds of each, before the final assertion fails; the real sleep gives threads outside
        // the looper time to work.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Set<ConnectivityManager.NetworkCallback> requests =
                    shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
            // A callback the app unregistered and asks with again is answered again.
            answered.retainAll(requests);
            for (ConnectivityManager.NetworkCallback callback : requests) {
                // add returns false for a callback already answered, so onAvailable is called once
                // per registration.
                if (answered.add(callback)) {
                    callback.onAvailable(ShadowNetwork.newInstance(1));
                }
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static long chargeReports(FactoryServer server, MainStateCode state) {
        // The header text must equal String.valueOf(state.getNumber()); a request without the
        // header yields null and is not counted.
        return server.received().stream().filter(r -> r.endpoint.equals("ReportChargeState")
                && String.valueOf(state.getNumber()).equals(r.header("chargeState"))).count();
    }

    @Test
    public void rejectionWithRechargeOverrideHoldsUntilCharged() throws Exception {
        Path root = folder.newFolder().toPath();
        Files.writeString(root.resolve("route.json"),
                "{\"default_ssid\":\"\\\"factory\\\"\",\"routes\":[{\"ssid\":\"\\\"factory\\\"\",\"host\":\"127.0.0.1\"}]}");
        Files.writeString(root.resolve("FactoryOTA.status"), "403");
        Files.writeString(root.resolve("FactoryOTA.headers"), "override-post-action: true\n");
        Files.writeString(root.resolve("FactoryOTA.body"), "{\"action_code\":4,\"recharge_spec\":{\"target_soc\":80,"
                + "\"workable_soc\":60,\"minimum_soc\":20,\"timeout_minutes\":30}}");
        try (FactoryServer server = new FactoryServer(root, 0)) {
            // The properties are set before getApplication, because under LazyLoad.ON the
            // application is created on that first call and its start reads them.
            ShadowSystemProperties.override("ro.boot.sota", "enabled");
            // Carries the started server's port, so the server must be open before this line.
            ShadowSystemProperties.override("ro.boot.sota.ext", "SVPT:" + server.port());
            ShadowSystemProperties.override("ro.boot.sota.wifi", "factory:secret");
            ShadowSystemProperties.override("ro.boot.sota.serverip", "127.0.0.1");
            app = RuntimeEnvironment.getApplication();
            // running is static, so it is set to false explicitly before the app starts.
            ChargeMonitorImpl.running.set(false);
            // 50 is below the body's workable_soc of 60, so the device starts out needing a
            // recharge.
            battery(50);
            // The device has NFC, switched on.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
            // The system side of bindService: the bound service's own binder goes to the connection.
            FactoryOtaService service = Robolectric.buildService(FactoryOtaService.class).create().get();
            // The binder from the service's own onBind is what a bindService call for this
            // component receives.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FactoryOtaService.class), service.onBind(null));
            ActivityController<FactoryOtaActivity> activity =
                    Robolectric.buildActivity(FactoryOtaActivity.class, new Intent("com.android.setupwizard.OEM_PRE_SETUP")).setup();

            until(() -> chargeReports(server, MainStateCode.RECHARGE_IN_PROGRESS) > 0);
            // The stop level written is the target_soc of 80 from the server body; the same value
            // is also saved in recharge_pref.
            assertEquals("80", SystemProperties.get("sota.charge.stop.level"));
            assertEquals(80, app.getSharedPreferences("recharge_pref", 0).getInt("target_soc", -1));

            // 61 is above workable_soc 60, which should end the hold.
            battery(61);
            until(() -> chargeReports(server, MainStateCode.RECHARGING_COMPLETE) > 0);
            // The activity is destroyed inside the try block, so it is torn down while the server
            // is still open.
            activity.destroy();
        }
    }
}
