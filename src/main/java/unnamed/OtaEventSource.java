package unnamed;

/** Starts and stops the event source and sets its event listener. */
public interface OtaEventSource {

  /**
   * Receives payload state changes from this source.
   */
  void setListener(PayloadStateListener stateListener);

  void start();

  void stop();
}
