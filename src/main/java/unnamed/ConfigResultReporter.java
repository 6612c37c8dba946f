/*
 * Sends an error message to the report server over a given network and tells a callback the
 * result. startReport opens a connection through the injected requester, reads the response code,
 * disconnects on every path, and maps the outcome to a ReportErrorType. The reporting flag admits
 * one report at a time.
 */
package unnamed;

import android.net.Network;
import android.util.Log;

import java.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

public class ConfigResultReporter implements ConfigReporter2 {
  private static final LoggerFactory logger = LoggerFactory.getLogger("ya");
  private final ConnectionFactory2 requester;
  private boolean reporting;
  private ReportResultCallback2 callback;

  @Inject
  public ConfigResultReporter(ConnectionFactory2 requester) {
    this.requester = requester;
  }


  /**
   * The callback receives a result only while reporting is true; later calls for the same report
   * are just logged. reporting is cleared after the callback returns, so a startReport from inside
   * the callback throws WifiStateException.
   */
  private void notifyResult(ReportErrorType type) {
    if (!reporting) {
      logger.debug().withId(189).format("It's not reporting config result: %s.", type);
    } else {
      callback.onReportResult(type);
      reporting = false;
    }
  }

  private static void reportError(String message) {
    logger.error().withId(192).format("%s", message);
    ClientLog.logError(Optional.of(message));
  }

  @Override
  public void startReport(Network network, String errorMessage, ReportResultCallback2 callback) {
    if (reporting) {
      throw new WifiStateException("It's already reporting.");
    }

    reporting = true;
    this.callback = callback;

    Optional<HttpURLConnection> connectionOpt = requester.openUrlConnection(network, errorMessage);

    if (connectionOpt.isEmpty()) {
      reportError("HttpURLConnection is empty.");
      notifyResult(ReportErrorType.REPORT_ERROR_NETWORK_EXCEPTION);
      return;
    }

    int responseCode;
    try {
      // The finally block disconnects whether the code was read or the read threw.
      responseCode = connectionOpt.get().getResponseCode();
    } catch (IOException ioException) {
      String exceptionText = Log.getStackTraceString(ioException);
      String errorText = String.format("Failed to get server response: %s", exceptionText);
      reportError(errorText);
      notifyResult(ReportErrorType.REPORT_ERROR_NETWORK_EXCEPTION);
      return;
    } finally {
      connectionOpt.get().disconnect();
    }

    // These six codes count as success. For any other code, such as 500, the callback gets
    // REPORT_ERROR_NETWORK_EXCEPTION first, and the following success notification is only logged.
    if (responseCode == 200 || responseCode == 202 || responseCode == 206 || responseCode == 302 || responseCode == 304 || responseCode == 403) {
      logger.debug().withId(191).message("server response is successful");
    } else {
      logger.debug().withId(190).message("server response is invalid");
      notifyResult(ReportErrorType.REPORT_ERROR_NETWORK_EXCEPTION);
    }

    notifyResult(ReportErrorType.REPORT_ERROR_SUCCESS);
  }

  @Override
  public void cancelReport() {
    if (!reporting) {
      throw new WifiStateException("It's not reporting.");
    }

    // notifyResult has already cleared reporting when it delivers the cancel result.
    notifyResult(ReportErrorType.REPORT_ERROR_CANCELED);
    reporting = false;
  }

  @Override
  public boolean isReporting() {
    return reporting;
  }
}
