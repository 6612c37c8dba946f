package unnamed;

/** The logging helper of {@link Helpers} under the other names the code calls it by. */
public class LogHelper extends Helpers {
  public static void logWithCause(String msg, char siteId, LogApi logBuilder, Throwable t) {
    logError(msg, siteId, (LogBuilder) logBuilder, t);
  }

  public static void logException(String msg, char siteId, LogApi logBuilder, Throwable t) {
    logError(msg, siteId, (LogBuilder) logBuilder, t);
  }
}
