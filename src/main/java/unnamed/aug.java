package unnamed;

/** Another name of the app's logger, {@link LoggerFactory}, that the code calls it by. */
public interface aug extends Logger, aty, BaseLogger {
  static aug i(String name) {
    return LoggerFactory.forName(name);
  }
}
