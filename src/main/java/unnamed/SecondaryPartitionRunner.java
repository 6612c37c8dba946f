/*
 * Handles the secondary-partition update stage. startWithCallback marks the runner running, keeps
 * the callback and posts ActionTask 13. Results come back through onResult, which records each one
 * with the reporter and maps it to a PowerAction for the callback. The two-argument start is not
 * supported, and stop cleans up the OtaHelper and drops pending handler work.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Optional;

public class SecondaryPartitionRunner implements ProcessRunner, OtaResultListener {
  private static final LoggerFactory LOGGER = LoggerFactory.create("ahr");

  public final OtaHelper otaHelper;
  public final OtaStateController reporter;
  private ProcessCallback callback;
  private boolean running;
  final Handler handler;

  public SecondaryPartitionRunner(
      Looper looper, OtaHelper otaHelper, OtaStateController reporter) {
    this.handler = new Handler(looper);
    this.otaHelper = otaHelper;
    this.reporter = reporter;
    ((LogMessage) LOGGER.atInfo().withSiteId(574)).log("SecondaryPartitionRunner is created");
  }

  /**
   * callback is only set by startWithCallback, so a result that arrives before that throws
   * NullPointerException.
   */
  private final void sendResult(PowerAction errReportCode, Bundle bundle) {
    callback.onProcessFinished(errReportCode, bundle);
  }

  @Override
  public final void stop() {
    if (this.running) {
      ((LogMessage) LOGGER.atInfo().withSiteId(577)).log("stopProcess");
      this.running = false;
      this.otaHelper.cleanup();
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public final void onResult(OtaStatus2 otaHelperResult, Optional payloadStateInfo) {
    reporter.updateSecondPayloadState(otaHelperResult, payloadStateInfo);
    switch (otaHelperResult) {
      case CLEANUP_APPLY_PAYLOAD_FAIL:
        {
          // A failed payload cleanup asks for a reboot and keeps the OTA file.
          sendResult(PowerAction.REBOOT_TO_RETRY, null);
          return;
        }
      case UPDATE_SUCCESSFUL:
        // The OTA file is deleted before the callback on both success and failure.
        OtaUtils.getOtaFileHandler().delete();
        sendResult(PowerAction.REBOOT_TO_UP_TO_DATE, null);
        break;
      case UPDATE_FAIL:
        String tag = OtaStatus2.UPDATE_FAIL.failureTag;
        ErrorReport errorReport = new ErrorReport(tag, true);
        Bundle bundle = new Bundle();
        // The report goes under key_error_report, the key ReportStatusRunner reads when it builds
        // its report connection.
        bundle.putParcelable("key_error_report", errorReport);
        OtaUtils.getOtaFileHandler().delete();
        sendResult(PowerAction.REPORT_FAILURE_STATUS_TO_SERVER, bundle);
        break;
      default:
        ((LogMessage) LOGGER.atInfo().withSiteId(575))
            .log("invalid otaHelperResult %s:", otaHelperResult);
    }
  }

  @Override
  public final void start(ProcessCallback callback, Bundle arguments) {
    CommonUtils.unsupportedOperation();
  }

  @Override
  public final void startWithCallback(ProcessCallback callback) {
    if (this.running) {
      throw new IllegalStateException("running");
    }
    this.running = true;
    ((LogMessage) LOGGER.atInfo().withSiteId(576)).log("startProcess");
    this.callback = callback;
    this.handler.post(
          new ActionTask(this, 13));
  }
}
