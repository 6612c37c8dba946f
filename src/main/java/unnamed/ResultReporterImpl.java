/*
 * Posts a config or installation result through HttpClient.fetchWithBody and turns the HTTP status
 * into an event for a ReportListener. Each report sets reporting, listener and mode, reads the
 * status once, disconnects, and notifies the listener. notifyConfigResult and
 * notifyInstalledResult call the listener only while reporting is set and then clear it, so only
 * the first notification of a report reaches the listener and later ones are just logged. cancel
 * uses mode to pick which cancel event to send.
 */
package unnamed;

import android.net.Network;
import android.util.Log;

import java.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/** A Implementation of {@code ResultReporter}. */
public class ResultReporterImpl implements ResultReporter {
  private final HttpClient requester;
  private static final LoggerFactory LOGGER = LoggerFactory.forName("abs");
  private ReportListener listener;
  private boolean reporting;
  /**
   * Records which kind of report is running so cancel sends the matching event; it keeps its last
   * value after a report ends.
   */
  private ReportMode mode;

  @Inject
  public ResultReporterImpl(HttpClient requester) {
    this.requester = requester;
  }

  @Override
  public boolean isReporting() {
    return reporting;
  }

  @Override
  public void reportConfigResult(
      Network network,
      NetworkRequest2 reportMessage,
      String errorMessage,
      ReportListener listener) {
    // Only one report at a time; starting another while reporting throws.
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    } else {
      reporting = true;
      this.listener = listener;
      mode = ReportMode.REPORT_CONFIG_RESULT;
      ReportConfigEvent event;
      Optional<HttpURLConnection> optionalConnection =
          requester.fetchWithBody(network, reportMessage, errorMessage);
      if (optionalConnection.isEmpty()) {
        reportError("HttpURLConnection is empty.");
        event = ReportConfigEvent.REPORT_CONFIG_RESULT_NETWORK_EXCEPTION;
      } else {
        final HttpURLConnection con = optionalConnection.get();
        int statusCode;
        try {
          statusCode = con.getResponseCode();
        } catch (IOException e) {
          reportError(
              String.format("Failed to get server response: %s", Log.getStackTraceString(e)));
          event = ReportConfigEvent.REPORT_CONFIG_RESULT_NETWORK_EXCEPTION;
          notifyConfigResult(event);
          return;
        } finally {
          // Disconnects on every path, after the status code has been read or reading it has
          // failed.
          con.disconnect();
        }
        // 202, 200, 206, 403, 302 and 304 count as received. Any other code notifies
        // REPORT_CONFIG_RESULT_NETWORK_EXCEPTION here, which clears reporting, so the
        // SERVER_GOT_CONFIG_RESULT notification below is only logged.
        switch (statusCode) {
          case HttpURLConnection.HTTP_ACCEPTED:
          case HttpURLConnection.HTTP_OK:
          case HttpURLConnection.HTTP_PARTIAL:
          case HttpURLConnection.HTTP_FORBIDDEN:
          case HttpURLConnection.HTTP_MOVED_TEMP:
          case HttpURLConnection.HTTP_NOT_MODIFIED:
            ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(113)).log("server response is successful");
            break;
          default:
            ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(112)).log("server response is invalid");
            notifyConfigResult(ReportConfigEvent.REPORT_CONFIG_RESULT_NETWORK_EXCEPTION);
        }
        event = ReportConfigEvent.SERVER_GOT_CONFIG_RESULT;
      }
      notifyConfigResult(event);
    }
  }

  @Override
  public void reportInstalledResult(
      Network network, NetworkRequest2 reportMessage, ReportListener listener) {
    if (reporting) {
      throw new IllegalStateException("It's already reporting.");
    } else {
      reporting = true;
      this.listener = listener;
      this.mode = ReportMode.REPORT_INSTALLED_RESULT;
      Optional<HttpURLConnection> optionalConnection =
          requester.fetchWithBody(network, reportMessage, "");
      ReportInstalledEvent event;
      int statusCode;
      if (optionalConnection.isEmpty()) {
        reportError("HttpURLConnection is empty.");
        event = ReportInstalledEvent.REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION;
      } else {
        final HttpURLConnection con = optionalConnection.get();
        try {
          statusCode = con.getResponseCode();
          ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(115)).log("server response code: %d", statusCode);
        } catch (IOException e) {
          reportError(
              String.format("Failed to get server response: %s", Log.getStackTraceString(e)));
          event = ReportInstalledEvent.REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION;
          notifyInstalledResult(event);
          return;
        } finally {
          con.disconnect();
        }
        // Example: a 304 reply yields UP_TO_DATE, a 200 yields VERSION_NOT_MATCH, and a 500 yields
        // REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION.
        switch (statusCode) {
          case HttpURLConnection.HTTP_OK:
            event = ReportInstalledEvent.VERSION_NOT_MATCH;
            break;
          case HttpURLConnection.HTTP_NOT_MODIFIED:
            event = ReportInstalledEvent.UP_TO_DATE;
            break;
          default:
            ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(116)).log("server response is invalid");
            event = ReportInstalledEvent.REPORT_INSTALLED_RESULT_NETWORK_EXCEPTION;
        }
      }
      notifyInstalledResult(event);
    }
  }

  @Override
  public void cancel() {
    if (!reporting) {
      throw new IllegalStateException("It's not reporting.");
    } else if (!reporting) {
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(109)).log("It's not reporting in %s mode", mode);
    } else {
      // Ordinal 0 is REPORT_INSTALLED_RESULT and 1 is REPORT_CONFIG_RESULT, so reordering
      // ReportMode changes which cancel event is sent. The installed case calls the listener
      // directly; both cases end with reporting cleared.
      switch (mode.ordinal()) {
        case 0:
          listener.onInstalledResult(ReportInstalledEvent.CANCEL_REPORT_INSTALLED_RESULT);
          break;
        case 1:
          notifyConfigResult(ReportConfigEvent.CANCEL_REPORT_CONFIG_RESULT);
          break;
      }
      reporting = false;
    }
  }

  private final void notifyConfigResult(ReportConfigEvent event) {
    if (!reporting) {
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(110)).log("It's not reporting config result: %s.", event);
    } else {
      listener.onConfigResult(event);
      reporting = false;
    }
  }

  private final void notifyInstalledResult(ReportInstalledEvent event) {
    if (!reporting) {
      ((LogMessage) ((LogMessage) LOGGER.atInfo()).withSiteId(111)).log("It's not reporting installed result: %s.", event);
    } else {
      listener.onInstalledResult(event);
      reporting = false;
    }
  }

  private static void reportError(String error) {
    ((LogMessage) ((LogMessage) LOGGER.atError()).withSiteId(114)).log("%s", error);
    ClientLogManager.logDefaultEvent(Optional.of(error));
  }
}
