package unnamed;

import kotlin.coroutines.Continuation;

/** Reports the final eSIM provisioning result. */
public interface ResultReporter2 {

  /** Checks whether the reporter is currently reporting a result. */
  boolean isRunning();

  /** Reports the final eSIM provisioning result. */
  Object report(ConnectedInfo wifiNetwork, EsimResult result, Continuation<? super ReportResult> continuation);

  /** Cancels the ongoing report if it is running. */
  void cancel();
}
