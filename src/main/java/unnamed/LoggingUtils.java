package unnamed;

/** Another name of the logging helper {@link LogHelper}, that the code calls it by. */
public class LoggingUtils extends LogHelper {}
