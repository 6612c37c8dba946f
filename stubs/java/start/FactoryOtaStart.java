/*
 * The start command: runs the app under Robolectric the way setup wizard starts it on a new device.
 * Not a test of the normal suite (its name does not end in Test); run it on its own:
 *
 *   mvn -B -q test -Dtest=FactoryOtaStart -Dsurefire.failIfNoSpecifiedTests=false \
 *       -Dro.boot.sota=enabled -Dro.boot.sota.ext=... -Dro.boot.sota.wifi=... \
 *       -Dro.boot.sota.serverip=127.0.0.1 -Dserver.folder=DIR [-Dserver.port=55555] [-Drun.seconds=60]
 *
 * It starts the factory server stand-in on DIR, gives the device the boot properties named on the
 * command line, starts FactoryOtaActivity with com.android.setupwizard.OEM_PRE_SETUP and the setup
 * wizard extras on a device with NFC on, brings up each network the app asks for, lets the main looper and the
 * app's threads run until the activity finishes, a shutdown, reboot or factory reset is asked, or
 * run.seconds pass. Then it prints the app's log file and where the run ended: result handed to
 * setup wizard, properties written, power action asked (shutdown, reboot, factory reset broadcast),
 * requests the server got. Surefire writes the output to
 * target/surefire-reports/start.FactoryOtaStart-output.txt.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.factoryota.main.FactoryOtaActivity;
import com.google.android.factoryota.main.FactoryOtaService;

import devicestubs.PowerServiceRecorder;
import devicestubs.ShadowVendorProperties;
import factoryserver.FactoryServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.WorkerPool;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FactoryOtaStart {
    private static final String[] BOOT_PROPERTIES = {
        "ro.boot.sota", "ro.boot.sota.ext", "ro.boot.sota.wifi", "ro.boot.sota.serverip"
    };

    private static final String FACTORY_RESET = "android.intent.action.FACTORY_RESET";

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("server.folder");
        if (folder == null) {
            System.out.println("FactoryOtaStart: no -Dserver.folder given, nothing run.");
            return;
        }
        int port = Integer.getInteger("server.port", 55555);
        long runMillis = TimeUnit.SECONDS.toMillis(Long.getLong("run.seconds", 60));
        Application app = RuntimeEnvironment.getApplication();

        try (FactoryServer server = new FactoryServer(Paths.get(folder), port)) {
            System.out.println("== factory server stand-in on 127.0.0.1:" + server.port() + ", serving " + folder);
            for (String name : BOOT_PROPERTIES) {
                String value = System.getProperty(name);
                if (value != null) {
                    ShadowSystemProperties.override(name, value);
                    System.out.println("== boot property " + name + "=" + value);
                }
            }
            PowerServiceRecorder.install();
            int writesBefore = ShadowVendorProperties.writes().size();
            // The system side of bindService: the bound service's own binder goes to the connection.
            FactoryOtaService service = Robolectric.buildService(FactoryOtaService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FactoryOtaService.class), service.onBind(null));

            // The device has NFC, switched on.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
            ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);

            long start = System.currentTimeMillis();
            // Setup wizard starts the OEM pre-setup step with its own extras.
            Intent intent = new Intent("com.android.setupwizard.OEM_PRE_SETUP");
            intent.putExtra("isSetupFlow", true);
            intent.putExtra("firstRun", true);
            intent.putExtra("wizardBundle", new Bundle());
            Activity activity = Robolectric.buildActivity(FactoryOtaActivity.class, intent).setup().get();
            ShadowPowerManager power = shadowOf(app.getSystemService(PowerManager.class));
            ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
            Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();

            // The main looper's clock moves with real time, so the app's delayed tasks and its
            // background threads both get their turn.
            String ended = "time up after " + runMillis / 1000 + " s";
            while (System.currentTimeMillis() - start < runMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // The factory router is in range: each network the app asks for comes up (the
                // server stand-in is reached on loopback through it).
                List<ConnectivityManager.NetworkCallback> requests = new ArrayList<>(connectivity.getNetworkCallbacks());
                answered.retainAll(requests);
                for (ConnectivityManager.NetworkCallback callback : requests) {
                    if (answered.add(callback)) {
                        callback.onAvailable(ShadowNetwork.newInstance(1));
                    }
                }
                if (activity.isFinishing()) {
                    ended = "activity finished";
                    break;
                }
                if (!PowerServiceRecorder.shutdowns().isEmpty() || power.getTimesRebooted() > 0
                        || shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> FACTORY_RESET.equals(b.getAction()))) {
                    ended = "power action asked";
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            long seconds = (System.currentTimeMillis() - start) / 1000;

            // The log file is written on the logging worker pool; give it a moment to drain.
            File log = new File(app.getDir("logs", Context.MODE_PRIVATE), "factoryota.txt");
            WorkerPool.executor.awaitTermination(500, TimeUnit.MILLISECONDS);
            System.out.println("== app log " + log);
            System.out.println(log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "(no log file)");

            System.out.println("== run ended: " + ended + " (" + seconds + " s)");
            System.out.println("activity finishing: " + activity.isFinishing() + ", result code: " + shadowOf(activity).getResultCode());
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("activity started: " + next.getAction() + (next.hasExtra("com.android.setupwizard.ResultCode")
                        ? " ResultCode=" + next.getIntExtra("com.android.setupwizard.ResultCode", 0) : ""));
            }
            List<String> writes = ShadowVendorProperties.writes();
            System.out.println("properties written: " + writes.subList(writesBefore, writes.size()));
            System.out.println("shutdowns asked: " + PowerServiceRecorder.shutdowns());
            System.out.println("reboots asked: " + power.getRebootReasons());
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                System.out.println("broadcast sent: " + broadcast.getAction() + (FACTORY_RESET.equals(broadcast.getAction())
                        ? " reason=" + broadcast.getStringExtra("android.intent.extra.REASON") : ""));
            }
            System.out.println("== requests the server got:");
            for (FactoryServer.Request request : server.received()) {
                System.out.println(request.method + " /" + request.endpoint + " (" + request.body.length + " bytes)");
            }
        }
    }
}
