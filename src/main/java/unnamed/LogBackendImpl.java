package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.logging.Level;

/** Hands every line of one named logger to each of its handlers, in order. */
public final class LogBackendImpl extends LogBackend {
  private final String loggerName;
  private final ImmutableList<LogHandler> handlers;

  public LogBackendImpl(String loggerName, ImmutableList<LogHandler> handlers) {
    this.loggerName = loggerName;
    this.handlers = handlers;
  }

  @Override
  public final boolean isLoggable(Level level) {
    // Each handler applies its own level.
    return true;
  }

  @Override
  public final void log(String name, Level level, int siteId, String message, Throwable cause) {
    for (LogHandler handler : handlers) {
      handler.publish(loggerName, level, siteId, message, cause);
    }
  }
}
