package unnamed;

import java.util.logging.Level;

/**
 * The app's logger. Each class holds one, named after the class; a log line starts with a level
 * ({@link #atInfo()} and the like) and is finished on the returned {@link LogBuilder}.
 */
public final class LoggerFactory
    implements aug, ahm, aty, Logger, AppLogger, TaggedLogger, BaseLogger {
  private final String name;

  private LoggerFactory(String name) {
    this.name = name;
  }

  public static LoggerFactory forName(String name) {
    return new LoggerFactory(name);
  }

  public static LoggerFactory create(String name) {
    return forName(name);
  }

  public static LoggerFactory forClassName(String name) {
    return forName(name);
  }

  public static LoggerFactory forTag(String name) {
    return forName(name);
  }

  public static LoggerFactory getLogger(String name) {
    return forName(name);
  }

  public static LoggerFactory i(String name) {
    return forName(name);
  }

  public static LoggerFactory of(String name) {
    return forName(name);
  }

  public final String getName() {
    return name;
  }

  public final LogBuilder atSevere() {
    return at(Level.SEVERE);
  }

  public final LogBuilder atWarning() {
    return at(Level.WARNING);
  }

  public final LogBuilder atInfo() {
    return at(Level.INFO);
  }

  public final LogBuilder atFine() {
    return at(Level.FINE);
  }

  private LogBuilder at(Level level) {
    // The backend is looked up per line, so a logger made before the backend setup in
    // FactoryOtaApplication writes through the configured backend once that setup is done.
    return new LogBuilder(LoggerBackends.backendFor(name), name, level);
  }
}
