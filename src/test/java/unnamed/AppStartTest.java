package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.factoryota.FactoryOtaApplication;
import com.google.android.factoryota.R;
import com.google.android.factoryota.main.FactoryOtaActivity;
import com.google.android.factoryota.main.FactoryOtaService;
import com.google.android.factoryota.main.ModeManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

/** The app starts through its own manifest application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The backend the application sets up writes a line to logcat and to the log file; a second setup is refused. */
    @Test
    public void logBackendFromApplication() throws Exception {
        FactoryOtaApplication app = (FactoryOtaApplication) RuntimeEnvironment.getApplication();
        // The backend belongs to the process: set it up again for this test's application, as its onCreate does.
        WorkerPool.initialized.set(false);
        LoggerBackendState.configured.set(false);
        LoggerBackends.provider.set(null);
        app.onCreate();

        IllegalStateException cause = new IllegalStateException("boom");
        LoggerFactory.forName("AppStartTest").atWarning().withSiteId(7).withCause(cause).log("step %d of %s", 3, "start");

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FOta").stream()
                .filter(l -> l.msg.contains("step 3 of start")).findFirst().orElseThrow();
        assertEquals(Log.WARN, item.type);
        assertTrue(item.msg.contains("IllegalStateException: boom"));
        File file = new File(app.getDir("logs", 0), "factoryota.txt");
        String text = "";
        for (int i = 0; i < 50 && !text.contains("boom"); i++) {
            WorkerPool.executor.awaitTermination(100, TimeUnit.MILLISECONDS);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(text, text.contains("[AppStartTest:7] step 3 of start"));
        assertTrue(text.contains("IllegalStateException: boom"));

        // Once set up, a second configuration of the backend is refused.
        WorkerPool.initialized.set(false);
        assertThrows(IllegalStateException.class, app::onCreate);
    }

    /** Without the gate property the activity hands setup wizard its result (NEXT, RESULT_OK) and finishes at once. */
    @Test
    public void withoutGatePropertyFinishesAtOnce() {
        Intent intent = new Intent("com.android.setupwizard.OEM_PRE_SETUP").putExtra("isSetupFlow", true);
        Activity activity = Robolectric.buildActivity(FactoryOtaActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.wizard.NEXT", next.getAction());
        assertEquals(Activity.RESULT_OK, next.getIntExtra("com.android.setupwizard.ResultCode", 0));
    }

    /**
     * With ro.boot.sota the flow starts once and keeps the service running; a second
     * launch is refused; back stops the mode and ends with RESULT_OK.
     */
    @Test
    public void withGatePropertyFlowStartsAndBackEnds() throws Exception {
        ShadowSystemProperties.override("ro.boot.sota", "enabled");
        ShadowSystemProperties.override("ro.boot.sota.serverip", "127.0.0.1");
        // The system side of bindService: the bound service's own binder goes to the connection.
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        FactoryOtaService service = Robolectric.buildService(FactoryOtaService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FactoryOtaService.class), service.onBind(null));

        Intent intent = new Intent("com.android.setupwizard.OEM_PRE_SETUP");
        FactoryOtaActivity activity = Robolectric.buildActivity(FactoryOtaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_diagnosis).getVisibility());
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(s -> FactoryOtaService.class.getName().equals(s.getComponent().getClassName())));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(Robolectric.buildActivity(FactoryOtaActivity.class, intent).create().get().isFinishing());

        ModeManager modeManager = new ViewModelProvider(activity).get(ModeManager.class);
        // The OTA mode shortens the screen timeout while it runs; back gives the user's back.
        for (int i = 0; i < 100 && Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) != 3000; i++) {
            Thread.sleep(50);
        }
        assertEquals(3000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertTrue(modeManager.started);
        // The mode's client log carries the app's version and the SOTA boot it started under.
        ClientLog log = ClientLogManager.getClientLog();
        assertTrue(log.events_.stream().anyMatch(e -> ((LogEvent) e).eventCode_ == 1 && "1.0".equals(((LogEvent) e).detail_)));
        assertTrue(log.settings_.screenOn_);
        activity.onBackPressed();
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
