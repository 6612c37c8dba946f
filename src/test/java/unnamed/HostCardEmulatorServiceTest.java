/*
 * Tests the host card emulation service under Robolectric. The first test covers how a
 * setup-wizard pre-setup launch registers the service's prefix AID and how a later CompleteSetup
 * notification removes it for good. The other tests cover how processCommandApdu answers SELECT
 * APDUs that carry a one-byte sub-AID after that prefix. Each test calls start first. Some tests
 * then take the service from the start intent a component posts, through deliverStartedService.
 * Others build the service directly and feed it hex APDUs through send. Results are read back from
 * shadows: the card emulation AID table, the power allow list, bugreport requests, broadcasts and
 * system properties.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.cardemulation.CardEmulation;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.google.android.factoryota.hce.HostCardEmulatorService;
import com.google.android.factoryota.main.FactoryOtaActivity;
import com.google.common.io.BaseEncoding;
import devicestubs.ShadowBugreportManager;
import devicestubs.ShadowCardEmulationAids;
import devicestubs.ShadowPowerExemptionManager;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSystemProperties;

/** The zombie HCE service's prefix AID; SELECT APDUs a reader sends to it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HostCardEmulatorServiceTest {
    /**
     * SELECT-by-name header bytes, with Lc 07, followed by the seven prefix AID bytes. Each test
     * appends one more byte as the sub-AID, so a full command is 13 bytes.
     */
    private static final String SELECT = "00A40400072A504F58544C41";
    /**
     * Action of the notification broadcast. Tests set its "sender" and "type" extras to choose
     * which notification the service acts on.
     */
    private static final String LISTEN = "com.google.android.factoryota.LISTEN_NOTIFICATION";

    /**
     * Set by start. Every helper reads it, so each test must call start before anything else.
     */
    private Application app;

    /** The app starts (lazily, on the first getApplication) after the boot properties are in place. */
    private void start(boolean sotaBoot) {
        // Only the status test passes true. Otherwise the property is left unset.
        if (sotaBoot) {
            ShadowSystemProperties.override("ro.boot.sota", "enabled");
        }
        // This is the first getApplication, so the lazily loaded application is created here,
        // after any override above.
        app = RuntimeEnvironment.getApplication();
        // Declares NFC hardware plus both the NFC and host-card-emulation features, so feature
        // checks see an NFC-capable device.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        // Every test begins unplugged. A later battery call replaces the sticky broadcast.
        battery(0);
    }

    /**
     * Posts a sticky ACTION_BATTERY_CHANGED, which later battery queries read back. Level 45 of
     * scale 50 is 90 percent, and voltage is 3850; both appear as fields 14 and 15 of the status
     * reply. plugged 0 means on battery, while BATTERY_PLUGGED_USB puts the device on the charger.
     */
    private void battery(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms after each miss, which is
     * about 5 seconds in all. The condition is checked before any idling, so one that already
     * holds needs no wait.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        // The assignment inside the loop test keeps the last result, so a condition met on the
        // final check still passes the assertion.
        for (int i = 0; i < 250 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    /** The system's side of the starter's startService: the service gets the start command. */
    private HostCardEmulatorService deliverStartedService() throws InterruptedException {
        // A one-element array lets the lambda store the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        // Builds a fresh service from the polled intent and runs onCreate, then onStartCommand
        // with flags 0 and startId 1, as the system would.
        return Robolectric.buildService(HostCardEmulatorService.class, started[0]).create().startCommand(0, 1).get();
    }

    private List<String> zombieAids() {
        // AIDs the shadow holds for this component under CATEGORY_OTHER. The trailing "*" in the
        // expected entry below marks a prefix registration.
        return ShadowCardEmulationAids.aidsFor(new ComponentName(app, HostCardEmulatorService.class), CardEmulation.CATEGORY_OTHER);
    }

    /** Pre-setup registers the prefix AID; retail demo's CompleteSetup removes it for good. */
    @Test
    public void zombieAidRegisteredAtPreSetupAndRemovedForGoodAfterRetailDemo() throws Exception {
        start(false);
        // Only create() runs. The pre-setup action on the launch intent is what leads to the
        // service start polled next.
        Robolectric.buildActivity(FactoryOtaActivity.class, new Intent("com.android.setupwizard.OEM_PRE_SETUP")).create();
        deliverStartedService();
        await(() -> zombieAids().equals(List.of("2A504F58544C41*")));
        // Compares against the exact entry string ShadowPowerExemptionManager records for the
        // temporary allow-list request.
        assertTrue(ShadowPowerExemptionManager.temporaryAllowList().contains(app.getPackageName() + " 70 start Zombie HCE service 60000"));

        // Another sender's notification is only logged.
        app.sendBroadcast(new Intent(LISTEN).putExtra("sender", "com.example").putExtra("type", "CompleteSetup"));
        // Runs the queued receivers, so the null check below sees whatever they started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // The same CompleteSetup type, but from the retail demo sender, starts the service again.
        app.sendBroadcast(new Intent(LISTEN).putExtra("sender", "com.google.android.retaildemo").putExtra("type", "CompleteSetup"));
        HostCardEmulatorService service = deliverStartedService();
        await(() -> zombieAids().isEmpty());
        // The removal is persisted in Settings.Global. getInt's default of 0 means the key was
        // never written.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "RDM_HCE_PERMANENTLY_DEAD", 0));
        // After unregistering, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // With the flag set, even a pre-setup launch stops the service instead of registering.
        Robolectric.buildActivity(FactoryOtaActivity.class, new Intent("com.android.setupwizard.OEM_PRE_SETUP")).create();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        // Only the action is checked, not a later service run.
        assertEquals("com.google.android.factoryota.hce.ACTION_UNREGISTER_AID", started[0].getAction());
    }

    private HostCardEmulatorService service() {
        // Built without an intent and only created. processCommandApdu is called directly, with no
        // start command.
        return Robolectric.buildService(HostCardEmulatorService.class).create().get();
    }

    private static String send(HostCardEmulatorService service, String hex) {
        // Decodes the hex command, passes null extras, and re-encodes the reply. Base16 encodes in
        // uppercase, so expectations are written as "6F00" and "9000".
        return BaseEncoding.base16().encode(service.processCommandApdu(BaseEncoding.base16().decode(hex), null));
    }

    /** sub-AID 01 answers the device-info TLV: 2-byte total length, then tag, length, ASCII value. */
    @Test
    public void statusCommandAnswersTheDeviceInfoTlv() {
        start(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // IMEI for slot 0. It comes back as field 9 of the reply.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(0, "356938035643809");
        ShadowBuild.setSerial("FA7BC0301234");
        // The expected field 11 is this value without its leading "R".
        SystemProperties.set("persist.vendor.nfc.factoryota.state", "R0102 030405-170");

        byte[] reply = service().processCommandApdu(BaseEncoding.base16().decode(SELECT + "01"), null);

        List<String> fields = new ArrayList<>();
        // Walks the TLVs starting past the two length bytes. At i are the tag, then a one-byte
        // length, then the value from i+2; the next TLV is 2 + length further on. The 15-character
        // IMEI under tag 9 starts at 2, so the serial's TLV starts at 19.
        for (int i = 2; i < reply.length; i += 2 + reply[i + 1]) {
            // Tags print as decimal numbers because a byte concatenated into a string is written
            // as an int.
            fields.add(reply[i] + "=" + new String(reply, i + 2, reply[i + 1], StandardCharsets.US_ASCII));
        }
        // The big-endian 16-bit total, masked with 0xff per byte, counts the whole reply including
        // its own two length bytes.
        assertEquals(reply.length, ((reply[0] & 0xff) << 8) | (reply[1] & 0xff));
        // RDM is not installed (no finish result), so the stale R of the client state is dropped.
        assertEquals(List.of("9=356938035643809", "10=FA7BC0301234", "11=0102 030405-170",
                "12=true", "13=false", "14=90", "15=3850"), fields);
    }

    /** A null, short or foreign APDU answers 6F00; an unknown sub-AID answers 6B00. */
    @Test
    public void malformedAndUnknownCommandsAreRefused() {
        start(false);
        HostCardEmulatorService service = service();
        // A null command gets the same 6F00 as a malformed one.
        assertArrayEquals(new byte[] {0x6F, 0x00}, service.processCommandApdu(null, null));
        // Header only, with no AID bytes.
        assertEquals("6F00", send(service, "00A4040007"));
        // CLA 80 instead of 00.
        assertEquals("6F00", send(service, "80A40400072A504F58544C4101"));
        // The last prefix byte is 42 instead of 41.
        assertEquals("6F00", send(service, "00A40400072A504F58544C4201"));
        // The prefix matches, but sub-AID 10 is not handled, so the reply is 6B00 rather than
        // 6F00.
        assertEquals("6B00", send(service, SELECT + "10"));
    }

    /** sub-AID 02 starts a bugreport capture, unless the client state changed within the last 20 minutes. */
    @Test
    public void bugreportCommandIsRefusedSoonAfterAStateChange() throws Exception {
        start(false);
        HostCardEmulatorService service = service();
        // A state stamped with the current boot-time clock plus "-170", so the last change is zero
        // minutes ago.
        SystemProperties.set("persist.vendor.nfc.factoryota.state", new BootTimeSourceImpl(ClockSources.INSTANCE).formatNow() + "-170");
        assertEquals("6F00", send(service, SELECT + "02"));
        // The refusal happens before any bugreport request reaches the shadow.
        assertTrue(ShadowBugreportManager.requests().isEmpty());

        // An empty state carries no timestamp, so the 20-minute check no longer refuses.
        SystemProperties.set("persist.vendor.nfc.factoryota.state", "");
        assertEquals("9000", send(service, SELECT + "02"));
        // The request reaches the shadow asynchronously after 9000 is returned, hence the polling.
        await(() -> ShadowBugreportManager.requests().size() == 1);
    }

    /** Quick shutdown with factory reset is ignored on the charger, accepted once off it, refused again within 30 s. */
    @Test
    public void quickShutdownIsAcceptedOnceIn30Seconds() throws Exception {
        start(false);
        HostCardEmulatorService service = service();
        // On USB power, quick shutdown answers 6B00, the same reply as an unknown sub-AID.
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("6B00", send(service, SELECT + "04"));
        battery(0);
        assertEquals("9000", send(service, SELECT + "04"));
        // A second request straight after the accepted one falls inside the 30-second window.
        assertEquals("6F00", send(service, SELECT + "04"));
        ((ApduShutdownHandler) service.apduParser).getExecutor().submit(() -> {}).get();

        // The accepted shutdown advances the state suffix from "-170" to "-171".
        assertTrue(SystemProperties.get("persist.vendor.nfc.factoryota.state").endsWith("-171"));
        // Exactly one FACTORY_RESET broadcast shows that neither the charger attempt nor the
        // refused repeat sent one.
        long resets = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.FACTORY_RESET".equals(i.getAction())).count();
        assertEquals(1, resets);
    }
}
