/*
 * Receives the outcome of a WiFi request made for a diagnosis package upload, runs the upload
 * through the uploader's connector and reports success as a boolean to the ResultCallback. The
 * connected path and the failed path both end with removeNetwork on the uploader's task queue, so
 * the network is released however the upload ends.
 */
package unnamed;

import java.util.Optional;

final class DiagnosisUploadListener implements WifiConnectListener {
  final String url;
  final ResultCallback callback;
  final DiagnosisPackageUploader uploader;

  public DiagnosisUploadListener(DiagnosisPackageUploader uploader, String url, ResultCallback callback) {
    this.url = url;
    this.callback = callback;
    this.uploader = uploader;
  }

  @Override
  public final void onWifiConnected(ConnectedInfo connectedInfo) {
    try {
      DiagnosisPackageUploader uploader = this.uploader;
      String url = this.url;
      ResultCallback callback = this.callback;
      // An empty Optional means no response code was obtained, which counts as failure.
      Optional optResult = uploader.connector.connect(connectedInfo, url);
      if (optResult.isEmpty()) {
        callback.onResult(false);
        return;
      }
      int responseCode = (Integer) optResult.get();
      // Only HTTP 200 counts as success; any other code, such as 201, reports false.
      if (responseCode == 200) {
        LoggerFactory loggerFactory = DiagnosisPackageUploader.LOG;
        LogMessage msg = (LogMessage) loggerFactory.atInfo();
        ((LogMessage) msg.withCode(206)).log("diagnosis package upload success!");
        callback.onResult(true);
      } else {
        LoggerFactory loggerFactory = DiagnosisPackageUploader.LOG;
        LogMessage msg = (LogMessage) loggerFactory.atError();
        ((LogMessage) msg.withCode(205)).logf("diagnosis package upload failed! Server response code %d", responseCode);
        callback.onResult(false);
      }
    } finally {
      this.uploader.taskQueue.removeNetwork();
    }
  }

  @Override
  public final void onWifiFailed(WifiConnectError error) {
    LoggerFactory loggerFactory = DiagnosisPackageUploader.LOG;
    LogMessage msg = (LogMessage) loggerFactory.atError();
    ((LogMessage) msg.withCode(204)).logf("network acquire failed: %s", error.name());
    this.callback.onResult(false);
    this.uploader.taskQueue.removeNetwork();
  }
}
