/*
 * Starts a diagnosis upload by wrapping the zip path and ViewHost in a DiagnosisUploadCallback and
 * handing it to the PackageDownloader. The callback reads this task's diagnosisUploader and
 * logger, so both must stay reachable from it.
 */
package unnamed;

import javax.inject.Inject;

public class DiagnosisUploadTask implements ZipUploader {
    public static final LoggerFactory logger = LoggerFactory.getLogger("yg");
    private final PackageDownloader scheduler;
    public final DiagnosisUploader diagnosisUploader;

    @Inject
    public DiagnosisUploadTask(PackageDownloader scheduler, DiagnosisUploader networkUploader) {
        this.scheduler = scheduler;
        this.diagnosisUploader = networkUploader;
    }

    @Override
    public final void upload(String zipFile, ViewHost viewHost) {
        final DiagnosisUploadCallback callback =
                new DiagnosisUploadCallback(this, zipFile, viewHost);

        this.scheduler.download(callback);
    }
}
