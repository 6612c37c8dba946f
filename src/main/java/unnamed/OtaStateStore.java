package unnamed;

import java.time.Duration;
import java.util.Optional;

/**
 * Reads and writes the OTA state string and the time elapsed since its timestamp.
 */
public interface OtaStateStore {
  Duration getStateDuration();

  String getState();

  void setState(String value);

  void setMainState(act main, Optional errCode);

  void setErrorState(int errCode);
}
