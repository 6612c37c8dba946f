/*
 * Contract for sending one error report at a time and cancelling it.
 */
package unnamed;

import android.net.Network;

public interface ErrorReporter {
    void cancelReport();

    boolean isReporting();

    void reportError(Network network, String errorMessage, ReportResultListener reportResultListener);
}
