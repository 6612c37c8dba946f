package unnamed;

/** Makes the backend of each named logger once the logging backend is set up. */
public interface LoggerSupplier {
  LogBackend createLogger(String loggerName);
}
