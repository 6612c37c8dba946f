/*
 * Stand-in for update_engine (android.os.UpdateEngine), which has no working Robolectric shadow: the
 * real class talks to the update_engine binder service. This shadow lets the app's code run: it
 * records what it is asked (applyPayload url/offset/size/headers, cleanupAppliedPayload, cancel,
 * bind/unbind) and, after an applyPayload, calls the bound callback back the way the platform does:
 * status updates (DOWNLOADING with progress, FINALIZING, UPDATED_NEED_REBOOT) and then
 * onPayloadApplicationComplete with a result code (0 = SUCCESS unless a test sets another one).
 * Callbacks go to the Handler given to bind, else to the main looper.
 * Registered for the whole app in src/test/resources/robolectric.properties.
 */
package devicestubs;

import android.os.Handler;
import android.os.Looper;
import android.os.UpdateEngine;
import android.os.UpdateEngineCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(UpdateEngine.class)
public class ShadowUpdateEngine {
    /** One applyPayload call as the engine got it. */
    public static final class ApplyRequest {
        public final String url;
        public final long offset;
        public final long size;
        public final List<String> headers;

        ApplyRequest(String url, long offset, long size, String[] headers) {
            this.url = url;
            this.offset = offset;
            this.size = size;
            this.headers = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(headers)));
        }
    }

    private static final List<ApplyRequest> applied = Collections.synchronizedList(new ArrayList<>());
    private static int cleanupCalls;
    private static int cancelCalls;
    /** The code the next applications complete with (UpdateEngine.ErrorCodeConstants). */
    public static int completionCode = 0;
    /** What cleanupAppliedPayload returns (0 = SUCCESS). */
    public static int cleanupResult = 0;

    private UpdateEngineCallback callback;
    private Handler handler;

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected boolean bind(UpdateEngineCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        return true;
    }

    @Implementation
    protected boolean bind(UpdateEngineCallback callback) {
        return bind(callback, null);
    }

    @Implementation
    protected void applyPayload(String url, long offset, long size, String[] headerKeyValuePairs) {
        applied.add(new ApplyRequest(url, offset, size, headerKeyValuePairs));
        UpdateEngineCallback cb = callback;
        if (cb == null) {
            return;
        }
        int code = completionCode;
        handler.post(() -> {
            cb.onStatusUpdate(UpdateEngine.UpdateStatusConstants.DOWNLOADING, 0.5f);
            cb.onStatusUpdate(UpdateEngine.UpdateStatusConstants.FINALIZING, 1.0f);
            if (code == UpdateEngine.ErrorCodeConstants.SUCCESS) {
                cb.onStatusUpdate(UpdateEngine.UpdateStatusConstants.UPDATED_NEED_REBOOT, 1.0f);
            }
            cb.onPayloadApplicationComplete(code);
        });
    }

    @Implementation
    protected int cleanupAppliedPayload() {
        cleanupCalls++;
        return cleanupResult;
    }

    @Implementation
    protected void cancel() {
        cancelCalls++;
    }

    @Implementation
    protected boolean unbind() {
        callback = null;
        return true;
    }

    public static List<ApplyRequest> appliedPayloads() {
        return new ArrayList<>(applied);
    }

    public static int cleanupCalls() {
        return cleanupCalls;
    }

    public static int cancelCalls() {
        return cancelCalls;
    }

    @Resetter
    public static void reset() {
        applied.clear();
        cleanupCalls = 0;
        cancelCalls = 0;
        completionCode = 0;
        cleanupResult = 0;
    }
}
