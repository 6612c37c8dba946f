/*
 * Starts a platform bug report that writes into a given file and sends the outcome to an
 * ActivityResultCleaner. The constructor looks up the bug report service and starts a dedicated
 * handler thread. collectBugreport opens the file as a descriptor and asks the service to fill it,
 * with callbacks posted to that thread through a BugreportCallbackAdapter. Failures to create or
 * open the file are reported at once with codes 1 or 2, not through the callback.
 */
package unnamed;

import android.content.Context;
import android.os.BugreportManager;
import android.os.BugreportParams;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class BugreportCollector implements BugreportCollectorApi {
    private final BugreportManager bugreportManager;
    private final Handler handler;
    public static final TaggedLogger LOG = TaggedLogger.getLogger("");

    @Inject
    public BugreportCollector(Context context) {
        this.bugreportManager = (BugreportManager) context.getSystemService("bugreport");
        // One thread is started per collector and is not quit in this class, so its looper stays
        // alive for later reports.
        HandlerThread handlerThread = new HandlerThread("BugreportManagerCollect");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public final void collectBugreport(File file, ActivityResultCleaner bugreportResultCallback) {
        try {
            // An existing file is reused; otherwise createNewFile must return true, and a false
            // result is reported as code 1.
            if (!file.exists() && !file.createNewFile()) {
                ((LogMessage) ((LogMessage) LOG.atWarning()).withCode(812)).logFormat("bugreport file %s invalid or can't create", file);
                bugreportResultCallback.createEmptyFileOnError(1);
            } else {
                // Write-only, append.
                ParcelFileDescriptor parcelFileDescriptorOpen = ParcelFileDescriptor.open(file, 570425344);
                BugreportManager bugreportManager = this.bugreportManager;
                BugreportParams bugreportParams = new BugreportParams(0);
                Handler handler = this.handler;
                // The executor lambda posts each callback onto the handler thread; the null
                // argument is the screenshot descriptor.
                bugreportManager.startBugreport(parcelFileDescriptorOpen, null, bugreportParams, runnable -> handler.post(runnable), new BugreportCallbackAdapter(bugreportResultCallback));
            }
        } catch (IOException | RuntimeException e) {
            // IOExceptions from creating or opening the file, and runtime exceptions from the
            // service call, are logged and reported as code 2.
            ExceptionLogger.logException("bugreport Exception happens", '\u032b', (LogMessage) LOG.atWarning(), e);
            bugreportResultCallback.createEmptyFileOnError(2);
        }
    }
}
