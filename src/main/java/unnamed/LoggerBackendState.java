package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoggerBackendState {
  /** Set once the logging backend has been configured; a second configuration is refused. */
  public static final AtomicBoolean configured = new AtomicBoolean(false);

  private LoggerBackendState() {}
}
