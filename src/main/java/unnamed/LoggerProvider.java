/*
 * Builds a named logger backend that writes to two handlers: the shared WorkerPool sink and a
 * handler made from the default configuration with tag FOta and enabled set to true.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class LoggerProvider implements LoggerSupplier {
  @Override
  public final LogBackend createLogger(String loggerName) {
    // Guava's ImmutableList.of rejects null elements, so WorkerPool.sink must be assigned before
    // the first logger is created.
    LogHandler sink = WorkerPool.sink;
    LogConfig defaults = LogConfigs.DEFAULT;
    LogConfig named =
        new LogConfig("FOta", defaults.enabled, 2, defaults.level, defaults.filters, defaults.format);
    // This config is built with enabled false and then passed through withEnabled(true); the next
    // step copies its values into the config that creates the handler.
    LogConfig enabled =
        new LogConfig(named.tag, false, 2, named.level, named.filters, named.format)
            .withEnabled(true);
    ImmutableList<LogHandler> handlers =
        ImmutableList.of(
            sink,
            new LogConfig(enabled.tag, enabled.enabled, 2, enabled.level, enabled.filters, enabled.format)
                .createHandler(loggerName));
    return new LogBackendImpl(loggerName, handlers);
  }
}
