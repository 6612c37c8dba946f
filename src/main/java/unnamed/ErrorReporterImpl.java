/*
 * Sends an error message to the server through HttpClient.fetchUrl and tells a
 * ReportResultListener the outcome. reportError marks the reporter busy, opens the connection,
 * reads the response code, disconnects and then notifies. notifyResult delivers only while
 * reporting is set and clears the flag afterwards. Only one report may be in progress: starting a
 * second one throws, and so does cancelling when none is running.
 */
package unnamed;

import android.net.Network;
import android.util.Log;

import java.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

public class ErrorReporterImpl implements ErrorReporter {
  private static final LoggerFactory logger = LoggerFactory.getLogger("acw");
  private final HttpClient requester;
  private ReportResultListener callback;
  private boolean reporting;

  @Inject
  public ErrorReporterImpl(HttpClient requester) {
    this.requester = requester;
  }

  private final void notifyResult(ReportErrorResult result) {
    if (!reporting) {
      ((LogMessage) ((LogMessage) logger.atInfo()).withCode(192)).logf("It's not reporting config result: %s.", result);
    } else {
      // The listener runs before reporting is cleared, so a call to reportError from inside
      // onReportResult throws.
      callback.onReportResult(result);
      reporting = false;
    }
  }

  /**
   * Logs the message as an error and also records it as a default client-log event.
   */
  private static void logReportFailure(String message) {
    ((LogMessage) ((LogMessage) logger.atError()).withCode(195)).logf("%s", message);
    ClientLogManager.logDefaultEvent(Optional.of(message));
  }

  @Override
  public final void reportError(Network network, String errorMessage, ReportResultListener listener) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    }
    reporting = true;
    callback = listener;

    // An empty Optional means no connection could be created.
    Optional response = requester.fetchUrl(network, errorMessage);

    if (response.isEmpty()) {
      logReportFailure("HttpURLConnection is empty.");
      notifyResult(ReportErrorResult.REPORT_ERROR_NETWORK_EXCEPTION);
      return;
    }

    HttpURLConnection connection = (HttpURLConnection) response.get();
    int responseCode;

    try {
      responseCode = connection.getResponseCode();
    } catch (IOException e) {
      String stack = Log.getStackTraceString(e);
      logReportFailure(String.format("Failed to get server response: %s", stack));
      connection.disconnect();
      notifyResult(ReportErrorResult.REPORT_ERROR_NETWORK_EXCEPTION);
      return;
    }

    // Disconnects as soon as the status is known; the response body is never read.
    connection.disconnect();

    boolean isOk;
    // Only these six status codes count as success; any other code, such as 500, reaches the
    // listener as REPORT_ERROR_NETWORK_EXCEPTION.
    if ((responseCode == 200) || (responseCode == 202) || (responseCode == 206) ||
            (responseCode == 302) || (responseCode == 304) || (responseCode == 403)) {
      // Success
      isOk = true;
    } else {
      isOk = false;
    }

    if (isOk) {
      ((LogMessage) ((LogMessage) logger.atInfo()).withCode(194)).log("server response is successful");
    } else {
      ((LogMessage) ((LogMessage) logger.atInfo()).withCode(193)).log("server response is invalid");
      notifyResult(ReportErrorResult.REPORT_ERROR_NETWORK_EXCEPTION);
    }

    notifyResult(ReportErrorResult.REPORT_ERROR_SUCCESS);
  }

  @Override
  public final void cancelReport() {
    if (!reporting) {
      throw new IllegalStateException("It's not reporting.");
    }

    if (!reporting) {
      ((LogMessage) ((LogMessage) logger.atInfo()).withCode(191)).log("CSKU error reporting cancelled.");
    } else {
      notifyResult(ReportErrorResult.REPORT_ERROR_CANCELED);
      reporting = false;
    }
  }

  @Override
  public final boolean isReporting() {
    return reporting;
  }
}
