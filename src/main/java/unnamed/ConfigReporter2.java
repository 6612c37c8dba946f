/*
 * Starts, cancels and tracks a report of one error message over a network.
 */
package unnamed;

import android.net.Network;

public interface ConfigReporter2 {
  void startReport(Network network, String errorMessage, ReportResultCallback2 callback);
  void cancelReport();
  boolean isReporting();
}
