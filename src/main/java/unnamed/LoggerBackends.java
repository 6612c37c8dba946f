package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The installed backend factory. Until one is installed and announced by {@link #onConfigured()},
 * every logger writes through the fallback backend held by {@link ContextRegistry}.
 */
public final class LoggerBackends {
  public static final AtomicReference<LoggerSupplier> provider = new AtomicReference<>();
  private static volatile boolean configured;
  /** One backend per logger name, made by the provider on first use. */
  private static final ConcurrentHashMap<String, LogBackend> backends = new ConcurrentHashMap<>();

  private LoggerBackends() {}

  public static void onConfigured() {
    configured = true;
  }

  static LogBackend backendFor(String loggerName) {
    LoggerSupplier supplier = provider.get();
    if (!configured || supplier == null) {
      return ContextRegistry.instance.current.get();
    }
    return backends.computeIfAbsent(loggerName, supplier::createLogger);
  }
}
