/*
 * Turns the outcome of a network acquisition into a single true or false on the ViewHost flag.
 * When a network is acquired, it uploads the file through the owning task's diagnosisUploader.
 * Only an HTTP 200 response sets true. An empty result, any other code, or a failed acquisition
 * sets false.
 */
package unnamed;

import java.util.Optional;

final class DiagnosisUploadCallback implements NetworkAcquireCallback {

    final String filePath;
    final ViewHost callback;
    final DiagnosisUploadTask owner;

    public DiagnosisUploadCallback(DiagnosisUploadTask owner, String filePath,
            ViewHost callback) {
        this.filePath = filePath;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void onSucceeded(ConnectedInfo connectedInfo) {
        Optional<Integer> responseCode = this.owner.diagnosisUploader
                .uploadPackage(connectedInfo, this.filePath);

        // An empty result has no code to log, so it is reported as failure without the server-code
        // message.
        if (responseCode.isEmpty()) {
            this.callback.setFlag(false);
            return;
        }

        // get() unboxes the Integer, so 200 compares by value; codes such as 201 or 204 still
        // count as failure and are logged as severe.
        if (responseCode.get() == 200) {
            // the package is uploaded successfully
            ((LogBuilder)DiagnosisUploadTask.logger.atInfo().withSiteId(203))
                    .log("diagnosis package upload success!");
            this.callback.setFlag(true);
        } else {
            ((LogBuilder)DiagnosisUploadTask.logger.atSevere().withSiteId(202))
                    .log("diagnosis package upload failed! Server response code %d",
                            responseCode.get());
            this.callback.setFlag(false);
        }
    }

    @Override
    public void onFailed(WifiConnectFailure error) {
        ((LogBuilder)DiagnosisUploadTask.logger.atSevere().withSiteId(201))
                .log("network acquire failed: %s", error.name());
        this.callback.setFlag(false);
    }
}
