package unnamed;

import android.net.Network;

/**
 * Reports download or update status to server. {@link ResultReporter} requires to get connection by
 * {@link HttpClient}.
 */
public interface ResultReporter {

  /** Is reporting by {@link ResultReporter}. */
  boolean isReporting();

  /** Reports config results to server. */
  void reportConfigResult(Network network, NetworkRequest2 reportMessage,
      String errorMessage, ReportListener listener);

  /** Reports installation results to server. */
  void reportInstalledResult(Network network, NetworkRequest2 reportMessage, ReportListener listener);

  /** Cancels reporting. */
  void cancel();
}
