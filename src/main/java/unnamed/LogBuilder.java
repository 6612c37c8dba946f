package unnamed;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.logging.Level;

/**
 * One log line being built: the level comes from the logger, then an optional cause and the log
 * site id, and {@link #log} formats the message printf-style and hands it to the backend.
 */
public final class LogBuilder implements auf, LogMessage, LogEntry, LogCall {
  private final LogBackend backend;
  private final String loggerName;
  private final Level level;
  private Throwable cause;
  private int siteId;

  LogBuilder(LogBackend backend, String loggerName, Level level) {
    this.backend = backend;
    this.loggerName = loggerName;
    this.level = level;
  }

  public final LogBuilder withCause(Throwable cause) {
    this.cause = cause;
    return this;
  }

  /** The id of the log site: a number unique per call site, written with the line. */
  public final LogBuilder withSiteId(int siteId) {
    this.siteId = siteId;
    return this;
  }

  /** A message without arguments is written as it is; no format specifier is read from it. */
  public final void log(String message) {
    if (backend.isLoggable(level)) {
      backend.log(loggerName, level, siteId, String.valueOf(message), cause);
    }
  }

  public final void log(String format, Object... args) {
    if (!backend.isLoggable(level)) {
      return;
    }
    if (args != null && args.length == 0) {
      log(format);
      return;
    }
    // A single null argument arrives as a null array.
    Object[] values = args == null ? new Object[] {null} : args;
    String message;
    try {
      message = String.format(Locale.US, String.valueOf(format), values);
    } catch (IllegalFormatException e) {
      // A format that does not fit its arguments still gets its line, with the arguments after it.
      message = format + " " + Arrays.deepToString(values);
    }
    backend.log(loggerName, level, siteId, message, cause);
  }
}
