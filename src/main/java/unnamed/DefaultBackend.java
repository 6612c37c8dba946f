package unnamed;

import java.util.logging.Level;

/** Writes to logcat under the tag "FOta" only: the backend of every logger until the setup is done. */
public final class DefaultBackend extends LogBackend {
  public static final DefaultBackend instance = new DefaultBackend();

  private final LogConfig config;

  private DefaultBackend() {
    LogConfig defaults = LogConfigs.DEFAULT;
    config = new LogConfig("FOta", true, 2, defaults.level, defaults.filters, defaults.format);
  }

  @Override
  public final boolean isLoggable(Level level) {
    return true;
  }

  @Override
  public final void log(String loggerName, Level level, int siteId, String message, Throwable cause) {
    config.write(loggerName, level, siteId, message, cause);
  }
}
