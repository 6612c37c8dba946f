package unnamed;

/** Another name of the app's logger, {@link LoggerFactory}, that the code calls it by. */
public interface AppLogger extends AbstractLogger {
  static AppLogger forName(String name) {
    return LoggerFactory.forName(name);
  }

  static AppLogger getLogger(String name) {
    return LoggerFactory.forName(name);
  }
}
