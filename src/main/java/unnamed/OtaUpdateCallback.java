/*
 * Runs an A/B update through the platform UpdateEngine and reports an outcome to an
 * OtaHelperListener. unzipOtaPackage scans the package zip for the stored payload's offset and
 * size and for the properties lines, gives the file to the cache group, binds this object as the
 * engine callback and applies the payload; the engine later calls onPayloadApplicationComplete.
 * stop cancels and unbinds through the shared OtaFlags. Results from unzipOtaPackage, the engine
 * callback and stop are reported through notifyListener, gated by running. currentState cleans up
 * an applied payload, limited by the attempt count in OtaCleanupCounter.
 */
package unnamed;

import android.content.Context;
import android.os.ServiceSpecificException;
import android.os.UpdateEngineCallback;
import android.system.Os;
import android.util.Log;

import java.util.Collections;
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

public class OtaUpdateCallback extends UpdateEngineCallback implements OtaInstaller {
    public static final LoggerFactory LOG = LoggerFactory.forName("abs");
    /**
     * Property keys that are removed from the payload header only while OtaSettings reports that
     * boot has not completed.
     */
    private static final EntryFilter SKIP_ENTRIES;

    public OtaHelperListener listener;
    private final OtaFlags flags;
    private final OtaPackage otaFile;
    /**
     * A result is delivered only while this is true, and delivering clears it, so it must be set
     * true before each run whose result should be reported.
     */
    public boolean running;

    private final UpdateEngineWrapper updateEngineWrapper;
    private final Context context;

    /**
     * Sends an error message both to the local log and to ClientLog as an event.
     */
    private static void counter(String message) {
        LOG.atInfo().withSite(478).log("%s", message);
        ClientLog.logEvent(Optional.of(message));
    }

    /**
     * Checking and clearing under the lock means that if the engine callback and stop race, only
     * one of them reaches the listener; the listener itself runs outside the lock.
     */
    private final void notifyListener(OtaState otaState, String s) {
        synchronized (this) {
            if (!this.running) {
                return;
            }
            this.running = false;
        }
        this.listener.onOtaHelperResult(otaState, Optional.of(s));
    }

    static {
        SKIP_ENTRIES = EntryFilter.of("ENABLE_THREADING", "BATCHED_WRITES", "VABC_NONE");
    }

    public OtaUpdateCallback(
            Context context,
            UpdateEngineWrapper power,
            OtaPackage otaFile
    ) {
        super();
        this.context = context;
        this.updateEngineWrapper = power;
        this.otaFile = otaFile;
        this.flags = new OtaFlags();
    }

    @Override
    public final OtaState currentState() {
        // A fresh counter starts at 0; attempts is read only after the runnable with code 12 has
        // been run for it through RetryRunner.
        OtaCleanupCounter cleanupCounter = new OtaCleanupCounter(this.context);
        RetryRunner.runWithRetryLogged(new TaskRunnable(cleanupCounter, 12),
                DelayConstants.ONE_MINUTE, DelayConstants.HALF_SECOND);

        // Retryable outcomes increment the count; for example, from 2 a result of 1 raises it to
        // 3, and a later call that reads 3 skips cleanup. Success and code 61 reset the count.
        if (cleanupCounter.attempts < 3) {
            try {
                int ret = this.updateEngineWrapper.updateEngine.cleanupAppliedPayload();
                LOG.atInfo().withSite(473).log("cleanup code:%d", ret);
                if (ret == 0) {
                    LOG.atInfo().withSite(474).log("Success to clean up applied payload.");
                    cleanupCounter.resetAndSchedule();
                    return OtaState.CLEANUP_APPLY_PAYLOAD_SUCCESS;
                }

                OtaState result;
                if (ret == 1) {
                    counter("Clear applied payload fail. Reboot device to retry it.");
                    result = OtaState.CLEANUP_APPLY_PAYLOAD_FAIL;
                    cleanupCounter.incrementAndSchedule();
                    return result;
                }

                if (ret == 61) {
                    counter("Device corrupted during clean up applied payload.");
                    result = OtaState.UPDATE_FAIL;
                    cleanupCounter.resetAndSchedule();
                    return result;
                }

                counter("There is no case for this error code. Reboot device to retry it.");
                result = OtaState.CLEANUP_APPLY_PAYLOAD_FAIL;
                cleanupCounter.incrementAndSchedule();
                return result;
            } catch (ServiceSpecificException exception) {
                counter(String.format("ServiceSpecificException appear during cleanup applied payload. Reboot device to retry: %s",
                        android.util.Log.getStackTraceString(exception)));

                cleanupCounter.incrementAndSchedule();
                return OtaState.CLEANUP_APPLY_PAYLOAD_FAIL;
            }
        }

        // Reached only at 3 or more attempts, so cleanup is not tried, the count returns to zero
        // and the update counts as failed.
        cleanupCounter.resetAndSchedule();
        return OtaState.UPDATE_FAIL;
    }

    @Override
    public final void stop() {
        // Cancels only a run that was applied and has not yet completed; clearing the flag keeps a
        // second stop from cancelling again.
        OtaFlags flags = this.flags;
        if (flags.cancellable) {
            this.updateEngineWrapper.updateEngine.cancel();
            flags.cancellable = false;
        }

        if (flags.bound) {
            boolean unbindStatus = this.updateEngineWrapper.updateEngine.unbind();
            LOG.atInfo().withSite(472).log("unbind UpdateEngine: %b", unbindStatus);
            // If unbind returns false, bound stays true so that a later stop tries again.
            flags.bound = !unbindStatus;
        }

        // Resets the cleanup count and then reports cancellation, which is dropped if a result was
        // already delivered.
        new OtaCleanupCounter(this.context).resetAndSchedule();
        finishWith(OtaState.CANCEL_PROCESS_BY_USER);
    }

    /**
     * Reports with an empty detail string, unlike onPayloadApplicationComplete, which passes the
     * engine error code.
     */
    public final void finishWith(OtaState otaState) {
        notifyListener(otaState, "");
    }

    public final void unzipOtaPackage(String payloadName, String propertiesName) {
        LOG.atInfo().withSite(475).log("unzip OTA package");

        EntryFilter skipEntriesFilter;
        // After boot completes, the filter is empty, so every properties line is kept.
        if (OtaSettings.getInstance(this.context).bootComplete) {
            skipEntriesFilter = ArrayEntryFilter.EMPTY;
        } else {
            skipEntriesFilter = SKIP_ENTRIES;
        }

        ArrayList<String> headerKeyValuePairs = new ArrayList<>();
        // Both stay 0 unless a STORED entry named payloadName is found; the check after the scan
        // treats 0 as not found.
        long payloadOffset = 0;
        long payloadSize = 0;

        try {
            long offset = 0;
            ZipInputStream zipInputStream = new ZipInputStream(
                    new BufferedInputStream(
                            new FileInputStream(otaFile.getPackageFile())
                    )
            );

            try {
                while (true) {
                    ZipEntry entry = zipInputStream.getNextEntry();
                    if (entry == null) break;

                    // A local file header is 30 fixed bytes followed by the name and extra field.
                    long extraSize = entry.getExtra() == null ? 0L : entry.getExtra().length;
                    long fileSize = MiscUtils.validateEntryName(entry).length();
                    // Example: a first entry named payload.bin (11 characters) with no extra field
                    // gives offset 0 + 30 + 11 + 0 = 41, where its data starts.
                    offset += 30 + fileSize + extraSize;

                    if (entry.isDirectory()) continue;

                    long entrySize = entry.getCompressedSize();

                    if (payloadName.equals(MiscUtils.validateEntryName(entry))) {

                        // A compressed payload is only logged, so offset and size stay 0 and the
                        // check after the scan fails the update.
                        if (entry.getMethod() == ZipEntry.STORED) {
                            payloadSize = entrySize;
                            payloadOffset = offset;
                        } else {
                            LOG.atInfo().withSite(476).log("zipEntry.getMethod() != ZipEntry.STORED");
                            counter("Invalid compression method");
                        }
                    } else if (propertiesName.equals(MiscUtils.validateEntryName(entry))) {
                        // The reader is not closed, because closing it would close the zip stream;
                        // reading ends at the end of the current entry.
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(zipInputStream));
                        for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                            Tokenizer tokenizer = new Tokenizer(line);
                            List<String> tokens = new ArrayList<String>();
                            while (tokenizer.hasNext()) {
                                tokens.add(tokenizer.next());
                            }
                            List<String> list = Collections.unmodifiableList(tokens);

                            // A line is dropped when its first token, trimmed and upper-cased, is
                            // in the skip filter; lines with no tokens are kept.
                            if (list.isEmpty() || !skipEntriesFilter.contains(list.get(0).trim().toUpperCase(Locale.US))) {
                                headerKeyValuePairs.add(line);
                            }
                        }
                    }
                    // Adding the compressed size moves offset past this entry's data, to where the
                    // next local header begins.
                    offset += entrySize;
                }

            } catch (Throwable th) {
                try {
                    zipInputStream.close();
                } catch (Throwable th1) {
                    th.addSuppressed(th1);
                }
                throw th;
            }
            zipInputStream.close();
        } catch (IOException exception) {
            counter(String.format("getOtaPropertyAndOffset fail: %s", Log.getStackTraceString(exception)));
        }

        // Second pass over the collected lines: any line whose upper-cased text starts with a
        // filter item is removed.
        skipEntriesFilter.forEach(item -> {
            headerKeyValuePairs.removeIf(str -> {
                return str.toUpperCase(Locale.US).startsWith((String) item);
            });
        });

        headerKeyValuePairs.forEach(item -> {
            LOG.atFine().withSite(477).log("Header key %s", item);
        });

        String[] headerKeyValuePairArray = headerKeyValuePairs.toArray(new String[headerKeyValuePairs.size()]);
        // Header lines, offset and size must all be present; a found payload's offset is at least
        // 30, so 0 means it was not found.
        if (headerKeyValuePairArray.length <= 0 || payloadOffset <= 0 || payloadSize <= 0) {
            finishWith(OtaState.UPDATE_FAIL);
            return;
        }

        try {
            String absolutePath = this.otaFile.getPackageFile().getPath();
            // A value of -1 means the cache group was not found; otherwise the file goes to the
            // caller's uid and the cache group with mode 416, which is octal 0640.
            int cacheGroupIdentifier = android.os.Process.getGidForName("cache");
            if (cacheGroupIdentifier == -1) {
                counter("Failed to get group ID for cache");
                finishWith(OtaState.UPDATE_FAIL);
                return;
            } else {
                Os.chown(absolutePath, Os.getuid(), cacheGroupIdentifier);
                Os.chmod(absolutePath, 416);
            }
        } catch (Exception exception) {
            counter(String.format("changeOtaToCacheGroup fail: %s", android.util.Log.getStackTraceString(exception)));
            finishWith(OtaState.UPDATE_FAIL);
            return;
        }

        OtaFlags flags = this.flags;
        UpdateEngineWrapper power = this.updateEngineWrapper;

        // Registers this object as the engine callback, so progress and completion arrive in
        // onStatusUpdate and onPayloadApplicationComplete.
        flags.bound = power.updateEngine.bind(this, null);
        if (!this.flags.bound) {
            counter("Binding UpdateEngine failed! shutdown to restore zombie");
            finishWith(OtaState.UPDATE_FAIL);
            return;
        }
        // This is set only after a successful bind, so stop cancels only a bound engine.
        this.flags.cancellable = true;

        String filePath = String.valueOf(
                this.otaFile.getPackageFile().getAbsolutePath());
        boolean isWatch = power.context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
        String fileUrl = "file://".concat(filePath);
        int applyPayloadResultCode;
        // Watch devices use a separate apply method on the wrapper, which takes the same file URL,
        // offset, size and header lines.
        if (isWatch) {
            applyPayloadResultCode = power.applyPayloadWatch(fileUrl, payloadOffset, payloadSize, headerKeyValuePairArray);
        } else {
            applyPayloadResultCode = power.applyPayload(fileUrl, payloadOffset, payloadSize, headerKeyValuePairArray);
        }

        if (applyPayloadResultCode == 0) {
            // The result arrives later in onPayloadApplicationComplete.
            return;
        }

        if (applyPayloadResultCode == 1) {
            // The payload is already being applied.
            return;
        }
        if (applyPayloadResultCode == 2) {
            LOG.atInfo().withSite(483).log("OTA package already installed, start reboot process.");
            finishWith(OtaState.UPDATE_SUCCESSFUL);
            return;
        }

        LOG.atWarning().withSite(484).log("Apply the OTA package failed.");
        finishWith(OtaState.UPDATE_FAIL);
    }


    @Override
    public final void onPayloadApplicationComplete(int errorCode) {
        LOG.atInfo().withSite(479).log("Set OTA package complete. errorCode: %d", errorCode);
        // Cleared first, so that a stop after completion does not cancel the finished run.
        this.flags.cancellable = false;
        // In every branch, the numeric code is passed to the listener as the detail string.
        String code = Integer.toString(errorCode);
        if (errorCode == 0) {
            LOG.atInfo().withSite(481).log("Success to Setup Update Engine");
            notifyListener(OtaState.UPDATE_SUCCESSFUL, code);
            return;
        }
        // Code 52 is treated like 0 and is reported as UPDATE_SUCCESSFUL.
        if (errorCode == 52) {
            LOG.atInfo().withSite(480).log("Update OTA package status UPDATED_BUT_NOT_ACTIVE. Will reboot device");
            notifyListener(OtaState.UPDATE_SUCCESSFUL, code);
            return;
        }
        // Code 20 differs from other failures only in the message it logs.
        if (errorCode == 20) {
            counter("OTA package data corrupt");
            notifyListener(OtaState.UPDATE_FAIL, code);
            return;
        }

        counter(
                String.format(Locale.US, "Ota update failed. error code:%s",
                        code));
        notifyListener(OtaState.UPDATE_FAIL, code);
    }

    @Override
    public final void onStatusUpdate(int status, float percent) {
        // Progress is only logged; it never changes state or notifies the listener.
        LOG.atInfo().withSite(482).logStatus(status, percent);
    }
}
