/*
 * Installs a factory OTA zip through Android's UpdateEngine and reports one outcome to listener.
 * applyOtaPackage scans the zip for the payload's offset and size and a filtered properties list,
 * hands the file to the cache group, binds the engine and applies the payload; completion then
 * arrives through onPayloadApplicationComplete. bindState tracks whether the engine is bound
 * (first) and whether an apply is running (second), which cleanup uses to cancel and unbind.
 * finish delivers a result only while pending is set, so at most one result goes out per pending
 * request. getResult separately cleans up an applied payload while counting failed attempts.
 */
package unnamed;

import android.content.Context;
import android.os.ServiceSpecificException;
import android.os.UpdateEngineCallback;
import android.system.Os;
import android.util.Log;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

import java.util.Optional;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OtaUpdater extends UpdateEngineCallback implements OtaHelper {
    public static final aug LOG = aug.i("ahx");
    /**
     * Header keys dropped from the payload properties when the device is not charging; when
     * charging, none are dropped.
     */
    private static final ImmutableList ALLOWED_FLAGS = ImmutableList.of("ENABLE_THREADING", "BATCHED_WRITES", "VABC_NONE");
    private final Context context;
    private final UpdateEngineWrapper engineWrapper;
    private final Flags bindState;
    private final OtaPackage packageSource;
    public OtaResultListener listener;
    /**
     * Must be true for finish to reach listener; finish clears it.
     */
    public boolean pending;

    public OtaUpdater(Context context, UpdateEngineWrapper engine, OtaPackage source) {
        this.context = context;
        this.engineWrapper = engine;
        this.packageSource = source;
        bindState = new Flags();
    }

    private static void reportError(String s) {
        ((auf) ((auf) LOG.c()).H(586)).q("%s", s);
        ClientLogManager.logDefaultEvent(Optional.of(s));
    }

    @Override
    public final OtaStatus2 getResult() {
        RetryCounter counter = new RetryCounter(context);
        RetryUtils.runWithRetry(new ActionTask(counter, 14), DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);
        // After three or more counted failures the cleanup is not tried again: the counter is
        // reset and the whole update is reported as failed.
        if (counter.failureCount >= 3) {
            counter.resetAndSchedule();
            return OtaStatus2.UPDATE_FAIL;
        }
        OtaStatus2 result;
        try {
            int code = engineWrapper.updateEngine.cleanupAppliedPayload();
            ((auf) ((auf) LOG.c()).H(581)).o("cleanup code:%d", code);
            if (code == 0) {
                ((auf) ((auf) LOG.c()).H(582)).n("Success to clean up applied payload.");
                counter.resetAndSchedule();
                result = OtaStatus2.CLEANUP_APPLY_PAYLOAD_SUCCESS;
            } else if (code == 1) {
                // Code 1 and every other code except 61 count as retryable failures and raise the
                // counter; 61, logged as device corruption, resets the counter and fails the
                // update instead.
                reportError("Clear applied payload fail. Reboot device to retry it.");
                counter.incrementAndSchedule();
                result = OtaStatus2.CLEANUP_APPLY_PAYLOAD_FAIL;
            } else if (code != 61) {
                reportError("There is no case for this error code. Reboot device to retry it.");
                counter.incrementAndSchedule();
                result = OtaStatus2.CLEANUP_APPLY_PAYLOAD_FAIL;
            } else {
                reportError("Device corrupted during clean up applied payload.");
                counter.resetAndSchedule();
                result = OtaStatus2.UPDATE_FAIL;
            }
        } catch (ServiceSpecificException e) {
            reportError(String.format("ServiceSpecificException appear during cleanup applied payload. Reboot device to retry: %s", Log.getStackTraceString(e)));
            counter.incrementAndSchedule();
            result = OtaStatus2.CLEANUP_APPLY_PAYLOAD_FAIL;
        }
        return result;
    }

    @Override
    public final void cleanup() {
        Flags state = bindState;
        if (state.second) {
            engineWrapper.updateEngine.cancel();
            state.second = false;
        }
        if (state.first) {
            boolean unbound = engineWrapper.updateEngine.unbind();
            ((auf) ((auf) LOG.c()).H(580)).q("unbind UpdateEngine: %b", unbound);
            // If unbind reports failure, first stays true so a later cleanup tries again.
            state.first = !unbound;
        }
        new RetryCounter(context).resetAndSchedule();
        // Sends CANCEL_PROCESS_BY_USER only if a request is still pending; a callback arriving
        // afterwards finds pending false and sends nothing.
        finish(OtaStatus2.CANCEL_PROCESS_BY_USER, "");
    }

    public final void finish(OtaStatus2 status, String s) {
        if (pending) {
            pending = false;
            listener.onResult(status, Optional.of(s));
        }
    }

    public final void applyOtaPackage(String payloadEntryName, String propertiesEntryName) {
        ((auf) ((auf) LOG.c()).H(583)).n("unzip OTA package");
        // Charging keeps every property line; otherwise lines keyed by ENABLE_THREADING,
        // BATCHED_WRITES or VABC_NONE are dropped.
        ImmutableList skipFlags = FactoryOtaConfiguration.getInstance(context).isCharging
                ? ImmutableList.of()
                : ALLOWED_FLAGS;

        ArrayList<String> filteredProps = new ArrayList();
        long payloadOffset = 0;
        long payloadSize = 0;

        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(packageSource.getFile())))) {
            long currentOffset = 0;
            for (ZipEntry zipEntry = zip.getNextEntry(); zipEntry != null; zipEntry = zip.getNextEntry()) {
                long extra = zipEntry.getExtra() == null ? 0 : zipEntry.getExtra().length;
                // Advances past the local file header: 30 fixed bytes plus the extra field and the
                // name. For a first entry "payload.bin" with no extra field, the data starts at 30
                // + 0 + 11 = 41, which becomes payloadOffset.
                currentOffset += 30 + extra + zipEntry.getName().length();
                if (!zipEntry.isDirectory()) {
                    long compressed = zipEntry.getCompressedSize();
                    if (payloadEntryName.equals(zipEntry.getName())) {
                        // The engine reads the payload bytes in place at the
                        // offset, so compressed data cannot be used. A rejected payload leaves the
                        // offset at 0 and fails the check below.
                        if (zipEntry.getMethod() != ZipEntry.STORED) {
                            ((auf) ((auf) LOG.c()).H(584)).n("zipEntry.getMethod() != ZipEntry.STORED");
                            reportError("Invalid compression method");
                        } else {
                            payloadOffset = currentOffset;
                            payloadSize = compressed;
                        }
                    } else if (propertiesEntryName.equals(zipEntry.getName())) {
                        // Reads the entry straight from the zip stream; the reader is left
                        // unclosed so the zip stream stays open for later entries.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(zip));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Split the line at '=' to read its key
                            List<String> parts = Splitter.on('=').splitToList(line);
                            if (parts.isEmpty()) {
                                filteredProps.add(line);
                                continue;
                            }
                            // Keys are trimmed and upper-cased, so a line " enable_threading =1"
                            // matches ENABLE_THREADING.
                            String flag = parts.get(0).trim().toUpperCase(Locale.US);
                            if (!skipFlags.contains(flag)) {
                                filteredProps.add(line);
                            }
                        }
                    }
                    // Skips the entry's stored bytes so currentOffset points at the next local
                    // header.
                    currentOffset += compressed;
                }
            }
        } catch (IOException e) {
            // An I/O error keeps whatever was found so far; the check below then decides whether
            // to go on.
            reportError(String.format("getOtaPropertyAndOffset fail: %s", Log.getStackTraceString(e)));
        }

        skipFlags.forEach(new DispatchingConsumer(filteredProps, 3));
        filteredProps.forEach(new LogConsumer(0));
        String[] propArray = filteredProps.toArray(new String[filteredProps.size()]);

        // An empty property list, a missing payload or a zero-length payload ends the request as
        // UPDATE_FAIL before the engine is touched.
        if (propArray.length <= 0 || payloadOffset <= 0 || payloadSize <= 0) {
            finish(OtaStatus2.UPDATE_FAIL, "");
            return;
        }

        try {
            String path = packageSource.getFile().getPath();
            int cacheGid = android.os.Process.getGidForName("cache");
            if (cacheGid == -1) {
                reportError("Failed to get group ID for cache");
                finish(OtaStatus2.UPDATE_FAIL, "");
                return;
            }
            // Keeps the current uid as owner but moves the file into the cache group, so that
            // together with mode 0640 members of that group can read it.
            Os.chown(path, Os.getuid(), cacheGid);
            Os.chmod(path, 0640); // rw-r-----
        } catch (Exception e) {
            reportError(String.format("changeOtaToCacheGroup fail: %s", Log.getStackTraceString(e)));
            finish(OtaStatus2.UPDATE_FAIL, "");
            return;
        }

        Flags state = bindState;
        UpdateEngineWrapper wrapper = engineWrapper;
        // Registers this object for the status and completion callbacks; first records whether the
        // bind succeeded so cleanup knows to unbind.
        state.first = wrapper.updateEngine.bind(this, null);
        if (!state.first) {
            reportError("Binding UpdateEngine failed! shutdown to restore zombie");
            finish(OtaStatus2.UPDATE_FAIL, "");
            return;
        }
        // Set before the apply call so that a cleanup from this point on cancels the engine.
        state.second = true;

        String otaFilePath = packageSource.getFile().getAbsolutePath();
        int code;
        // Watches use the variant that maps engine errors to 1 (already processing) and 2 (already
        // finished); the other path yields only 0 or 3.
        if (wrapper.context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            code = wrapper.applyPayloadForWatch("file://" + otaFilePath, payloadOffset, payloadSize, propArray);
        } else {
            code = wrapper.applyPayload("file://" + otaFilePath, payloadOffset, payloadSize, propArray);
        }

        // 0 and 1 mean an apply is under way, so the result is left to
        // onPayloadApplicationComplete.
        if (code == 0 || code == 1) {
            return;
        }
        // 2 means the payload was already applied, so success is reported without waiting for a
        // callback.
        if (code == 2) {
            ((auf) ((auf) LOG.c()).H(591)).n("OTA package already installed, start reboot process.");
            finish(OtaStatus2.UPDATE_SUCCESSFUL, "");
        } else {
            ((auf) ((auf) LOG.d()).H(592)).n("Apply the OTA package failed.");
            finish(OtaStatus2.UPDATE_FAIL, "");
        }
    }

    @Override // android.os.UpdateEngineCallback
    public final void onPayloadApplicationComplete(int errorCode) {
        ((auf) ((auf) LOG.c()).H(587)).o("Set OTA package complete. errorCode: %d", errorCode);
        // The engine has finished, so cleanup must no longer cancel it; the binding itself stays.
        bindState.second = false;
        String stringCode = Integer.toString(errorCode);
        // 0 and 52 both count as success, and the code reaches the listener as a string; 20 and
        // any other code fail.
        if (errorCode == 0) {
            ((auf) ((auf) LOG.c()).H(589)).n("Success to Setup Update Engine");
            finish(OtaStatus2.UPDATE_SUCCESSFUL, stringCode);
        } else if (errorCode == 52) {
            ((auf) ((auf) LOG.c()).H(588)).n("Update OTA package status UPDATED_BUT_NOT_ACTIVE. Will reboot device");
            finish(OtaStatus2.UPDATE_SUCCESSFUL, stringCode);
        } else if (errorCode == 20) {
            reportError("OTA package data corrupt");
            finish(OtaStatus2.UPDATE_FAIL, stringCode);
        } else {
            reportError(String.format(Locale.US, "Ota update failed. error code:%s", stringCode));
            finish(OtaStatus2.UPDATE_FAIL, stringCode);
        }
    }

    @Override // android.os.UpdateEngineCallback
    public final void onStatusUpdate(int code, float progress) {
        ((LogBuilder) ((LogBuilder) LOG.atInfo()).withSiteId(590)).log("status: %d, progress: %f", code, progress);
    }
}
