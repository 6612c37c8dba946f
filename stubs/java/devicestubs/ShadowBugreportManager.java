/*
 * Stand-in for the platform bugreport service (android.os.BugreportManager), which has no working
 * Robolectric shadow: the real class hands the request to dumpstate over binder, and Robolectric's own
 * shadow writes nothing and waits for the test to finish it. This shadow lets the app's code run: it
 * records what it is asked (startBugreport's file descriptors and params, cancelBugreport), and answers
 * the way the platform does: it writes a small bugreport zip (main_entry.txt naming bugreport.txt, the
 * report text) into the given descriptor and then calls the callback's onFinished() through the given
 * executor. A test that sets errorCode gets onError(errorCode) instead, with nothing written.
 * Registered for the whole app in src/test/resources/robolectric.properties.
 */
package devicestubs;

import android.os.BugreportManager;
import android.os.BugreportParams;
import android.os.ParcelFileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(BugreportManager.class)
public class ShadowBugreportManager {
    /** One startBugreport call as the service got it. */
    public static final class Request {
        public final boolean screenshot;
        public final int mode;
        public final int flags;

        Request(boolean screenshot, int mode, int flags) {
            this.screenshot = screenshot;
            this.mode = mode;
            this.flags = flags;
        }
    }

    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private static int cancelCalls;
    /** When not 0, the next captures fail with this BugreportCallback error code. */
    public static int errorCode = 0;

    @Implementation
    protected void startBugreport(ParcelFileDescriptor bugreportFd, ParcelFileDescriptor screenshotFd,
            BugreportParams params, Executor executor, BugreportManager.BugreportCallback callback) {
        requests.add(new Request(screenshotFd != null, params.getMode(), params.getFlags()));
        int error = errorCode;
        if (error != 0) {
            executor.execute(() -> callback.onError(error));
            return;
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bugreportFd.getFileDescriptor()))) {
            zip.putNextEntry(new ZipEntry("main_entry.txt"));
            zip.write("bugreport.txt".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("bugreport.txt"));
            zip.write(("== dumpstate (stand-in), mode " + params.getMode() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(BugreportManager.BugreportCallback.BUGREPORT_ERROR_RUNTIME));
            return;
        }
        executor.execute(callback::onFinished);
    }

    @Implementation
    protected void cancelBugreport() {
        cancelCalls++;
    }

    /** The startBugreport calls so far. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static int cancelCalls() {
        return cancelCalls;
    }

    @Resetter
    public static void reset() {
        requests.clear();
        cancelCalls = 0;
        errorCode = 0;
    }
}
