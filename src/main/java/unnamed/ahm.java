package unnamed;

/** Another name of the app's logger, {@link LoggerFactory}, that the code calls it by. */
public interface ahm extends AbstractLogger {
  static ahm i(String name) {
    return LoggerFactory.forName(name);
  }
}
