package unnamed;

import java.util.logging.Level;

/** Where log lines go. */
public abstract class LogBackend {
  public abstract boolean isLoggable(Level level);

  /** The message is already formatted; the cause may be null. */
  public abstract void log(String loggerName, Level level, int siteId, String message, Throwable cause);
}
