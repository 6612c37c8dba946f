package unnamed;

/** Another name of the app's logger, {@link LoggerFactory}, that the code calls it by. */
public interface BaseLogger extends AbstractLogger {
}
