package unnamed;

import java.time.Duration;
import java.util.Optional;

/**
 * Reads and writes the OTA state string and the time elapsed since its timestamp.
 */
public interface OtaStateStore {
  Duration getStateDuration();

  String getState();

  MainStateCode getMainState();

  void setState(String value);

  void setMainState(MainStateCode main, Optional errCode);

  void setErrorState(int errCode);

  /** Sets the main state of the store with nothing after the code. */
  static void setMainState(OtaStateStore store, MainStateCode main) {
    store.setMainState(main, Optional.empty());
  }
}
