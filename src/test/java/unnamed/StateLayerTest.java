/*
 * Robolectric tests of the state and property layer: one runs UpdateStarter against a Recorder
 * that plays the state store, the factory OTA control and the post-action controller at once, one
 * maps the configuration's codes through NfcPostActionPolicy, one writes a vendor property and
 * reads it back, and one checks that PowerController reaches the power service. Recorder keeps
 * calls in order, so each test can assert the exact sequence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.SystemProperties;
import com.google.common.util.concurrent.MoreExecutors;
import devicestubs.PowerServiceRecorder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The state and property layer: ITSD, the post-action policy and the power calls. */
@RunWith(RobolectricTestRunner.class)
public class StateLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what the ITSD task asks of the state store, the properties and the post action. */
    private static final class Recorder implements OtaStateStore, FactoryOtaControl, ActionController {
        /**
         * The assertions compare the whole list, so any extra, missing or reordered call fails the
         * test.
         */
        final List<String> calls = new ArrayList<>();

        @Override public Duration getStateDuration() { return null; }
        @Override public String getState() { return ""; }
        @Override public MainStateCode getMainState() { return MainStateCode.MAIN_STATE_UNKNOWN; }
        @Override public void setState(String value) {}
        /**
         * The raw Optional's value follows the state name, so INSTANT_SHUTDOWN with "v3812p57"
         * records "state INSTANT_SHUTDOWN v3812p57"; an empty Optional leaves a trailing space.
         */
        @Override public void setMainState(MainStateCode main, Optional errCode) { calls.add("state " + main.name() + " " + errCode.orElse("")); }
        @Override public void setErrorState(int errCode) {}
        @Override public boolean isFactoryOtaStarted() { return true; }
        @Override public void clearProperties() {}
        @Override public void readProperties() {}
        @Override public void writeScheduleShipMode() {}
        @Override public boolean isRebootEnabled() { return false; }
        @Override public boolean isSotaEnabled() { return true; }
        @Override public boolean restoreNfcFlag() { return false; }
        @Override public boolean saveSotaConfig() { calls.add("saveSotaConfig"); return true; }
        @Override public void enableFactoryOtaMode() {}
        @Override public void factoryReset() { calls.add("factory reset"); }
        @Override public void onFailed(ActionResultMatcher listener) { calls.add("failed"); }
        @Override public void onSuccess(ActionResultMatcher listener) {
            // Records whether the success listener accepts a SHUTDOWN result with no error code;
            // the test expects false.
            calls.add("succeeded, listener takes it: " + listener.matches(new ActionResult(PostAction.SHUTDOWN, Optional.empty())));
        }
        @Override public void setCustomPostAction(PostAction2 config) {}
        @Override public void shutDown() { calls.add("shutdown"); }
    }

    /** The battery goes into the client state, the config is saved, then the success post action runs. */
    @Test
    public void instantShutdownWritesClientStateThenRunsSuccessAction() {
        // Sticky, so the battery state stays available to a later read; voltage 3812 and level 57
        // of 100 appear in the expected state as "v3812p57".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 3812);
        context.sendStickyBroadcast(battery);
        Recorder recorder = new Recorder();
        // A direct executor runs each task on the calling thread, so start() has done all its work
        // before the assertions run.
        ExecutorService executor = MoreExecutors.newDirectExecutorService();

        DeviceStateImpl deviceState = new DeviceStateImpl(context);
        // Empty build info, so the test needs no build number, IMEI or serial from the device.
        deviceState.buildInfo = new BuildInfo() {
            @Override public String getBuildNumber() { return ""; }
            @Override public String getImei() { return ""; }
            @Override public String getSerialNumber() { return ""; }
            @Override public void loadBuildNumber() {}
            @Override public void loadImei() {}
        };

        // The supplier hands out this same executor, which lets the test check afterwards that it
        // was shut down.
        new UpdateStarter(recorder, recorder, deviceState, () -> executor, recorder).start();

        assertEquals(List.of("state INSTANT_SHUTDOWN v3812p57", "saveSotaConfig", "succeeded, listener takes it: false"), recorder.calls);
        assertTrue(executor.isShutdown());
    }

    /** SUC and FL codes -1..2 map to NONE, FACTORY_RESET, SHUTDOWN, KEEP_POWERED_ON; any other code fails. */
    @Test
    public void postActionPolicyMapsSuccessAndFailureCodes() {
        // The config is a shared instance; the test expects the policy to read its fields, with
        // lastErrorCode steering the success action and lastStatusCode the failed one.
        FactoryOtaConfiguration config = FactoryOtaConfiguration.getInstance(context);
        NfcPostActionPolicy policy = new NfcPostActionPolicy(context);
        config.lastErrorCode = 1;
        config.lastStatusCode = 0;
        assertEquals(PostAction.SHUTDOWN, policy.getSuccessAction());
        assertEquals(PostAction.FACTORY_RESET, policy.getFailedAction());
        config.lastErrorCode = -1;
        config.lastStatusCode = 2;
        assertEquals(PostAction.NONE, policy.getSuccessAction());
        assertEquals(PostAction.KEEP_POWERED_ON, policy.getFailedAction());
        // Code 3 must throw an AssertionError whose message is "3"; if nothing is thrown, fail()
        // throws one with a different message, which the catch's check then rejects.
        config.lastStatusCode = 3;
        try {
            policy.getFailedAction();
            fail("code 3 has no post action");
        } catch (AssertionError expected) {
            assertEquals("3", expected.getMessage());
        }
    }

    /** Vendor property writes go through reflection on SystemProperties.set and read back under Robolectric. */
    @Test
    public void vendorPropertyWriteReadsBack() {
        SystemPropertyWriter.set("persist.vendor.nfc.factoryota.state", "0102 030405-156v3812p57");
        // Reads with an empty default, so a write that did not land shows as a mismatch rather
        // than null.
        assertEquals("0102 030405-156v3812p57", SystemProperties.get("persist.vendor.nfc.factoryota.state", ""));
    }

    /** Reboot goes to PowerManager, shutdown to the power service's IPowerManager.shutdown, both with the fixed reason. */
    @Test
    public void rebootAndShutdownAskThePowerService() throws Exception {
        // Installed first so the shutdown's reflective call reaches the recorder; it also clears
        // earlier records, leaving only this test's call.
        PowerServiceRecorder.install();
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        PowerController power = new PowerController(powerManager, new PowerManagerShutdown());
        power.reboot();
        power.shutdown();
        // Reboot reasons come from Robolectric's PowerManager shadow, shutdown reasons from the
        // recorder.
        assertEquals(List.of("factoryOta request"), shadowOf(powerManager).getRebootReasons());
        assertEquals(List.of("factoryOta request"), PowerServiceRecorder.shutdowns());
    }
}
