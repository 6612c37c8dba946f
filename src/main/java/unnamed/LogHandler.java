package unnamed;

import java.util.logging.Level;

/** One destination of log lines, such as logcat or the app's log file. */
public interface LogHandler {
  void publish(String loggerName, Level level, int siteId, String message, Throwable cause);
}
