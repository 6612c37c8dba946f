/*
 * Exercises the success and failure paths of NfcPostActionHandler, and the call method of
 * SilentOtaProvider. Power-off requests are captured by PowerServiceRecorder, which is installed
 * before each test. Factory resets are found by filtering the application's sent broadcasts by
 * action. The handler is not built directly but read from its static instance after the HCE
 * service is created. The provider test checks that only one caller package and one method name
 * get an answer, and that the power-off then waits on the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.factoryota.hce.HostCardEmulatorService;
import com.google.android.factoryota.suwshutdown.SilentOtaProvider;
import devicestubs.PowerServiceRecorder;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The post action through NfcPostActionHandler; setup wizard's silent shutdown request. */
@RunWith(RobolectricTestRunner.class)
public class PostActionShutdownTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Installed in @Before so that each test's power-off requests reach the recorder that
        // shutdowns() reads.
        PowerServiceRecorder.install();
    }

    /** The app's graph builds the handler (here for the HCE service's APDU parser); its constructor publishes it. */
    private NfcPostActionHandler handler() {
        // Both the hardware flag and the system feature are set before create(), because the
        // handler is built while the service is created.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Robolectric.buildService(HostCardEmulatorService.class).create();
        return NfcPostActionHandler.instance;
    }

    private List<Intent> factoryResets() {
        // Only broadcasts with the factory-reset action are kept, so other broadcasts the app
        // sends do not count.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.FACTORY_RESET".equals(i.getAction())).collect(Collectors.toList());
    }

    /** On success the policy's action runs (SUC=1, shutdown); without the vendor's NFC restore answer it powers off. */
    @Test
    public void successRunsThePolicyAction() {
        NfcPostActionHandler handler = handler();
        // Set on the configuration singleton for app after the handler exists and before onSuccess
        // is called.
        FactoryOtaConfiguration.getInstance(app).lastErrorCode = 1;

        handler.onSuccess(new RejectAllPredicate());

        // The power-off must carry exactly the reason "factoryOta request", and no reset broadcast
        // may be sent alongside it.
        assertEquals(List.of("factoryOta request"), PowerServiceRecorder.shutdowns());
        assertTrue(factoryResets().isEmpty());
    }

    /** On failure a server override (skip bugreport) replaces the policy's shutdown with a forced factory reset. */
    @Test
    public void failureTakesTheServerOverride() {
        NfcPostActionHandler handler = handler();
        FactoryOtaConfiguration.getInstance(app).lastStatusCode = 1;
        PostActionBuilder override = new PostActionBuilder();
        override.setActionCode(PostAction.FACTORY_RESET.value);
        override.skipBugReport = Boolean.TRUE;
        // The override is installed before onFailed, so the failure path sees it in place of the
        // policy action.
        handler.setCustomPostAction(override.build());

        handler.onFailed(new RejectAllPredicate());

        Intent reset = factoryResets().get(0);
        assertEquals(1, factoryResets().size());
        // The boolean extras are read with defaults opposite to the expected values, so a missing
        // extra fails these assertions instead of passing by default.
        assertEquals("android", reset.getPackage());
        assertEquals("enable-sota", reset.getStringExtra("android.intent.extra.REASON"));
        assertTrue(reset.getBooleanExtra("android.intent.extra.FORCE_FACTORY_RESET", false));
        assertFalse(reset.getBooleanExtra("android.intent.extra.WIPE_EXTERNAL_STORAGE", true));
        assertFalse(reset.getBooleanExtra("com.android.internal.intent.extra.WIPE_ESIMS", true));
        assertTrue(PowerServiceRecorder.shutdowns().isEmpty());
    }

    /** Only setup wizard's factoryotaShutdown is answered; the power-off follows 2 s later. */
    @Test
    public void setupWizardShutdownRequestPowersOffAfterTwoSeconds() {
        SilentOtaProvider provider = Robolectric.buildContentProvider(SilentOtaProvider.class)
                .create("com.google.android.factoryota.suwshutdown").get();
        // The calling uid stays 10077 throughout; only the package name mapped to it changes, so
        // the provider's answer depends on the caller's package name.
        ShadowBinder.setCallingUid(10077);
        shadowOf(app.getPackageManager()).setNameForUid(10077, "com.example.other");
        // A wrong caller gets null even for the right method name.
        assertNull(provider.call("factoryotaShutdown", null, null));
        shadowOf(app.getPackageManager()).setNameForUid(10077, "com.google.android.wearable.setupwizard");
        // The right caller still gets null for any other method name.
        assertNull(provider.call("reboot", null, null));

        Bundle reply = provider.call("factoryotaShutdown", null, null);

        assertTrue(reply.getBoolean("silentOtaEnabled"));
        // Idling 1999 ms leaves the power-off pending; the extra 1 ms reaches the 2000 ms mark,
        // where it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(PowerServiceRecorder.shutdowns().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("factoryOta request"), PowerServiceRecorder.shutdowns());
    }
}
