package unnamed;

/**
 * The app's logger, {@link LoggerFactory}, under the names the code calls it by: the other logger
 * names extend this one, and each level method here is another name of one of the four levels.
 */
public interface AbstractLogger {
  LogBuilder atSevere();

  LogBuilder atWarning();

  LogBuilder atInfo();

  LogBuilder atFine();

  default LogBuilder b() { return atFine(); }

  default LogBuilder c() { return atInfo(); }

  default LogBuilder d() { return atWarning(); }

  default LogBuilder e() { return atSevere(); }

  default LogBuilder info() { return atInfo(); }

  default LogBuilder warning() { return atWarning(); }

  default LogBuilder atError() { return atSevere(); }

  default LogBuilder api() { return atSevere(); }

  default LogBuilder severe() { return atSevere(); }

  default LogBuilder error() { return atSevere(); }

  default LogBuilder entry() { return atSevere(); }

  default LogBuilder atLevel() { return atFine(); }

  default LogBuilder debug() { return atFine(); }

  default LogBuilder atDebug() { return atFine(); }
}
