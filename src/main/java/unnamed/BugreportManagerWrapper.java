/*
 * Starts a system bugreport into a given file and routes its outcome to an ActivityResultCleaner.
 * Each instance owns a started HandlerThread whose looper runs the BugreportListener callbacks, so
 * results arrive off the caller's thread. Failures before the report starts go through the same
 * callback: code 1 when the file is missing and cannot be created, code 2 on an I/O or runtime
 * exception.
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

public class BugreportManagerWrapper implements BugreportStarter {
    /**
     * Shared with BugreportListener, which logs through it.
     */
    public static final LoggerFactory LOG = LoggerFactory.get("aql");
    private final BugreportManager bugreportManager;
    private final Handler handler;

    @Inject
    public BugreportManagerWrapper(Context context) {
        bugreportManager = (BugreportManager) context.getSystemService("bugreport");
        HandlerThread bugreportHandlerThread = new HandlerThread("BugreportManagerCollect");
        bugreportHandlerThread.start();
        handler = new Handler(bugreportHandlerThread.getLooper());
    }

    @Override
    public final void start(File destinationPath, ActivityResultCleaner callback) {
        try {
            if (destinationPath.exists() || destinationPath.createNewFile()) {
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(destinationPath, 570425344);
                // The executor posts each callback onto the private handler thread; the null
                // argument is the screenshot descriptor, so no screenshot file is given.
                bugreportManager.startBugreport(fd, null, new BugreportParams(0), runnable -> handler.post(runnable), new BugreportListener(callback));
            } else {
                LOG.error().withCode(652).logFormat("bugreport file %s invalid or can't create", destinationPath);
                callback.createEmptyFileOnError(1);
            }
        } catch (IOException | RuntimeException e) {
            Helpers.logError("bugreport Exception happens", '\u028b', LOG.error(), e);
            callback.createEmptyFileOnError(2);
        }
    }
}
