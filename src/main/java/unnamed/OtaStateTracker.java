package unnamed;

import android.content.Context;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.util.Optional;

import java.util.function.Supplier;

/** Tracks the OTA process and reports its state changes to the listener. */
public final class OtaStateTracker implements OtaTask {
  public static final aug logger = aug.i("aim");
  public static final Duration delay = Duration.ofSeconds(1);
  public final Supplier supplier = new ExecutorSupplier(2);
  public static OtaStateTracker instance;
  public final Context context;

  public StateListener2 listener;

  /**
   * Set elsewhere; one notification is delivered per time it is set.
   */
  public boolean pending;

  public final ServerConnector connector;
  public final OtaPackage routeHelper;

  public OtaStateTracker(
      Context context,
      ServerConnector connector,
      OtaPackage routeHelper) {
    this.context = context;
    this.connector = connector;
    this.routeHelper = routeHelper;
  }

  public static OtaStateTracker getInstance() {
    return instance;
  }

  /**
   * This is a wrapper to log specific error string to notify the error happen and also log the
   * specific error string to the client log.
   *
   * @param errorString is the message describing the specific error.
   */
  public static void reportError(String errorString) {
    // Print the OTA error to the log.
    logger.e().H(636).q("%s", errorString);
    // Log the error to the client log.
    ClientLogManager.logDefaultEvent(Optional.of(errorString));
  }

  @Override
  public final void cancelByUser() {
    // Saved route info is cleared before the listener hears of the cancel.
    RouteInfo.clearSavedRouteInfo(context);

    // Dropped if no notification is pending.
    notifyListener(OtaStatus2.CANCEL_PROCESS_BY_USER, null);
  }

  /**
   * Clears pending before calling out, so a second call or a re-entrant call is ignored. listener
   * must be set whenever pending is true.
   */
  public final void notifyListener(OtaStatus2 newState, InQueueInfo inQueueInfo) {
    if (pending) {
      pending = false;
      listener.onStateChanged(newState, inQueueInfo);
    }
  }
}
