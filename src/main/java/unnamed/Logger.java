package unnamed;

/** Another name of the app's logger, {@link LoggerFactory}, that the code calls it by. */
public interface Logger extends AbstractLogger {
  static Logger create(String name) {
    return LoggerFactory.forName(name);
  }

  static Logger forName(String name) {
    return LoggerFactory.forName(name);
  }

  static Logger getLogger(String name) {
    return LoggerFactory.forName(name);
  }
}
