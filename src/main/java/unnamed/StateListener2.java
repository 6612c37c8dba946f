/*
 * Callback for an OTA status change with queue details, which may be null.
 */
package unnamed;

public interface StateListener2 {

  void onStateChanged(OtaStatus2 newState, InQueueInfo inQueueInfo);
}
