/*
 * Checks the default uncaught-exception handler that the app leaves installed once Robolectric has
 * started it. With the boot property set, a crash requests one bugreport and ends in one shutdown;
 * without it, a crash leaves both recorders empty. setUp installs the power recorder and clears
 * the bugreport shadow before each test, and tearDown clears it again, so each test's counts start
 * from zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import devicestubs.PowerServiceRecorder;
import devicestubs.ShadowBugreportManager;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The crash net the app installs at start. */
@RunWith(RobolectricTestRunner.class)
public class CrashNetTest {
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        // Installed first so that any shutdown the handler asks for lands in the recorder the
        // assertions read.
        PowerServiceRecorder.install();
        ShadowBugreportManager.reset();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Fails at once if app start-up did not replace the default handler, before any test calls
        // it.
        assertTrue(handler instanceof GlobalExceptionHandler);
    }

    @After
    public void tearDown() {
        ShadowBugreportManager.reset();
    }

    /** In the factory flow a crash collects a bugreport, then powers off when NFC can't be restored. */
    @Test
    public void crashInTheFactoryFlowCollectsABugreportThenPowersOff() throws Exception {
        ShadowSystemProperties.override("ro.boot.sota", "enabled");

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // Polls up to 300 rounds of 100 ms, about 30 seconds, draining the main looper each round,
        // because the bugreport and the power-off do not finish inside the handler call; the loop
        // stops as soon as a shutdown is recorded.
        for (int i = 0; i < 300 && PowerServiceRecorder.shutdowns().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, ShadowBugreportManager.requests().size());
        assertEquals(List.of("factoryOta request"), PowerServiceRecorder.shutdowns());
    }

    /** Outside the factory flow a crash is only logged. */
    @Test
    public void crashOutsideTheFactoryFlowIsOnlyLogged() {
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // One idle runs whatever the handler posted to the main looper, so the empty lists below
        // are checked after that work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowBugreportManager.requests().isEmpty());
        assertTrue(PowerServiceRecorder.shutdowns().isEmpty());
    }
}
