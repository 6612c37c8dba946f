/*
 * The start command: runs the app under Robolectric the way setup wizard starts it on a new device.
 * Not a test of the normal suite (its name does not end in Test); run it on its own:
 *
 *   mvn -B -q test -Dtest=FactoryOtaStart -Dsurefire.failIfNoSpecifiedTests=false \
 *       -Dro.boot.sota=enabled -Dro.boot.sota.ext=... -Dro.boot.sota.wifi=... \
 *       -Dro.boot.sota.serverip=127.0.0.1 -Dserver.folder=DIR [-Dserver.port=55555] [-Drun.seconds=60]
 *       [-Drdm.finished=true] [-Dbattery=LEVEL[:plugged]]
 *
 * It starts the factory server stand-in on DIR, gives the device the boot properties named on the
 * command line, and makes the device's /data/ota_package folder when the host lacks it. The device has
 * NFC on, the vendor handler answers both of the app's triggers (save_sota_config and the NFC restore
 * enable_sota), and the retail-demo app is installed, signed with this app's certificate, with its eSIM
 * provisioning service running. rdm.finished=true begins from the state an earlier boot that finished
 * RDM left (the app's finish_result flag in its "config" preferences). The battery is at LEVEL percent
 * (100 if not given), charging on AC when ":plugged" follows, else on battery. It starts FactoryOtaActivity with
 * com.android.setupwizard.OEM_PRE_SETUP and the setup wizard extras, and the factory router is in range:
 * a validated Wi-Fi internet network answers every network request the app makes, also one re-made
 * with the same callback. The main looper and the app's threads run until the activity finishes, a
 * shutdown, reboot or factory reset is asked, or run.seconds pass. Then it prints the app's log file and
 * where the run ended: result handed to setup wizard, properties written, power action asked (shutdown,
 * reboot, factory reset broadcast), update_engine's applyPayload calls, the requests the retail-demo
 * service and the factory server got. Surefire writes the output to
 * target/surefire-reports/start.FactoryOtaStart-output.txt.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.BatteryManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.factoryota.main.FactoryOtaActivity;
import com.google.android.factoryota.main.FactoryOtaService;

import devicestubs.PowerServiceRecorder;
import devicestubs.ShadowUpdateEngine;
import devicestubs.ShadowVendorProperties;
import factoryserver.FactoryServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemProperties;

import retaildemo.EsimProvisionServer;
import unnamed.ProtoLiteMessageOne;
import unnamed.ProvisioningStateStoreImpl;
import unnamed.WorkerPool;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FactoryOtaStart {
    private static final String[] BOOT_PROPERTIES = {
        "ro.boot.sota", "ro.boot.sota.ext", "ro.boot.sota.wifi", "ro.boot.sota.serverip"
    };

    private static final String FACTORY_RESET = "android.intent.action.FACTORY_RESET";
    private static final String RETAIL_DEMO = "com.google.android.retaildemo";

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("server.folder");
        if (folder == null) {
            System.out.println("FactoryOtaStart: no -Dserver.folder given, nothing run.");
            return;
        }
        int port = Integer.getInteger("server.port", 55555);
        long runMillis = TimeUnit.SECONDS.toMillis(Long.getLong("run.seconds", 60));
        // The boot properties are in place before the app starts (lazily, on the first getApplication).
        for (String name : BOOT_PROPERTIES) {
            String value = System.getProperty(name);
            if (value != null) {
                ShadowSystemProperties.override(name, value);
                System.out.println("== boot property " + name + "=" + value);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        EsimProvisionServer retailDemo = startRetailDemo(app);

        try (FactoryServer server = new FactoryServer(Paths.get(folder), port)) {
            System.out.println("== factory server stand-in on 127.0.0.1:" + server.port() + ", serving " + folder);
            // The device has the folder the OTA package is written to.
            File otaPackages = new File("/data/ota_package");
            if (!otaPackages.isDirectory() && !otaPackages.mkdirs()) {
                System.out.println("== can't make " + otaPackages + " (the OTA mode writes its package there)");
            }
            if (Boolean.getBoolean("rdm.finished")) {
                new ProvisioningStateStoreImpl(app).setFinishResult(true);
                System.out.println("== an earlier boot finished RDM");
            }
            ShadowVendorProperties.answersNfcRestore = true;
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
            // The battery, as the platform's sticky broadcast tells it.
            String[] battery = System.getProperty("battery", "100").split(":");
            boolean plugged = battery.length > 1 && battery[1].equals("plugged");
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(battery[0])).putExtra(BatteryManager.EXTRA_SCALE, 100)
                    .putExtra(BatteryManager.EXTRA_STATUS, plugged ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
                    .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);

            long start = System.currentTimeMillis();
            // Setup wizard starts the OEM pre-setup step with its own extras.
            Intent intent = new Intent("com.android.setupwizard.OEM_PRE_SETUP");
            intent.putExtra("isSetupFlow", true);
            intent.putExtra("firstRun", true);
            intent.putExtra("wizardBundle", new Bundle());
            Activity activity = Robolectric.buildActivity(FactoryOtaActivity.class, intent).setup().get();
            ShadowPowerManager power = shadowOf(app.getSystemService(PowerManager.class));
            // The factory router is in range: a Wi-Fi network with validated internet (the server
            // stand-in is reached on loopback through it).
            ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
            Network network = ShadowNetwork.newInstance(1);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                    NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                    NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
                shadowOf(capabilities).addCapability(capability);
            }

            // The main looper's clock moves with real time, so the app's delayed tasks and its
            // background threads both get their turn.
            String ended = "time up after " + runMillis / 1000 + " s";
            while (System.currentTimeMillis() - start < runMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // Each request the app has made since gets the network (onAvailable once per
                // request), every registered callback its capabilities.
                connectivity.setNetworkCapabilities(network, capabilities);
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
            for (ShadowUpdateEngine.ApplyRequest apply : ShadowUpdateEngine.appliedPayloads()) {
                System.out.println("update_engine applyPayload: " + apply.url + " offset=" + apply.offset + " size=" + apply.size
                        + " headers=" + apply.headers);
            }
            for (Object request : retailDemo.received()) {
                System.out.println("retail-demo eSIM service got: " + (request instanceof ProtoLiteMessageOne ? "ProvisionEsim" : "WipeOutEsim")
                        + " (" + request.getClass().getSimpleName() + ")");
            }
            System.out.println("== requests the server got:");
            for (FactoryServer.Request request : server.received()) {
                System.out.println(request.method + " /" + request.endpoint + " (" + request.body.length + " bytes)");
            }
        } finally {
            retailDemo.stop();
        }
    }

    /** The retail-demo app on the device, signed with this app's certificate, and its eSIM provisioning service. */
    private static EsimProvisionServer startRetailDemo(Application app) throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo own = packages.getInternalMutablePackageInfo(app.getPackageName());
        if (own.signatures == null || own.signatures.length == 0) {
            own.signatures = new Signature[] {new Signature("0a0b0c")};
        }
        PackageInfo retailDemo = new PackageInfo();
        retailDemo.packageName = RETAIL_DEMO;
        retailDemo.applicationInfo = new ApplicationInfo();
        retailDemo.applicationInfo.packageName = RETAIL_DEMO;
        retailDemo.applicationInfo.uid = 10123;
        retailDemo.signatures = own.signatures;
        packages.installPackage(retailDemo);
        packages.setPackagesForUid(10123, RETAIL_DEMO);
        // A new device: its eUICC can take a profile and has none yet.
        return new EsimProvisionServer(true, false).start();
    }
}
