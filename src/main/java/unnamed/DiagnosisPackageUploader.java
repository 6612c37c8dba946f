/*
 * Implements DiagnosisReporter by way of a Wi-Fi connection: report passes taskQueue.connect a
 * DiagnosisUploadListener that carries this uploader (whose connector field is public), the path
 * and the callback.
 */
package unnamed;

import javax.inject.Inject;

public class DiagnosisPackageUploader implements DiagnosisReporter {

    public static final LoggerFactory LOG = LoggerFactory.forName("adb");

    public final WifiConnector taskQueue;
    public final UploadConnector connector;

    @Inject
    public DiagnosisPackageUploader(WifiConnector taskQueue, UploadConnector connector) {
        this.taskQueue = taskQueue;
        this.connector = connector;
    }

    @Override
    public final void report(final String aPath, ResultCallback callback) {
        taskQueue.connect(new DiagnosisUploadListener(this, aPath, callback));
    }
}
