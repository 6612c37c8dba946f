package unnamed;

/** Another name of the app's logger, {@link LoggerFactory}, that the code calls it by. */
public interface TaggedLogger extends AbstractLogger {
  static TaggedLogger getLogger(String name) {
    return LoggerFactory.forName(name);
  }
}
