package unnamed;

import android.util.Log;

import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.logging.Level;

/**
 * How lines go to logcat: under one tag, from a level and an Android priority up, leaving out
 * the loggers named in filters, each line written with format (logger name, site id, message).
 */
public final class LogConfig {
  public final String tag;
  public final boolean enabled;
  public final int minPriority;
  public final Level level;
  public final ImmutableSet<String> filters;
  public final String format;

  public LogConfig(
      String tag,
      boolean enabled,
      int minPriority,
      Level level,
      ImmutableSet<String> filters,
      String format) {
    this.tag = tag;
    this.enabled = enabled;
    this.minPriority = minPriority;
    this.level = level;
    this.filters = filters;
    this.format = format;
  }

  public final LogConfig withEnabled(boolean enabled) {
    return new LogConfig(tag, enabled, minPriority, level, filters, format);
  }

  /** A handler that writes the lines of the named logger to logcat. */
  public final LogHandler createHandler(String loggerName) {
    return (name, lineLevel, siteId, message, cause) ->
        write(loggerName, lineLevel, siteId, message, cause);
  }

  final void write(String loggerName, Level lineLevel, int siteId, String message, Throwable cause) {
    if (!enabled || lineLevel.intValue() < level.intValue() || filters.contains(loggerName)) {
      return;
    }
    int priority = priorityOf(lineLevel);
    if (priority < minPriority) {
      return;
    }
    String text = String.format(Locale.US, format, loggerName, siteId, message);
    if (cause != null) {
      text = text + '\n' + Log.getStackTraceString(cause);
    }
    Log.println(priority, tag, text);
  }

  static int priorityOf(Level level) {
    int value = level.intValue();
    if (value >= Level.SEVERE.intValue()) {
      return Log.ERROR;
    }
    if (value >= Level.WARNING.intValue()) {
      return Log.WARN;
    }
    if (value >= Level.INFO.intValue()) {
      return Log.INFO;
    }
    if (value >= Level.FINE.intValue()) {
      return Log.DEBUG;
    }
    return Log.VERBOSE;
  }
}
