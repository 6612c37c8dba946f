/*
 * Builds a named logger on each request from a config named "FOta" that copies the default level,
 * handlers and sink. It pairs that config with the shared formatter.
 */
package unnamed;

public final class FotaLoggerProvider implements LoggerProvider {
    public final LogFormatter formatter;

    public FotaLoggerProvider(LogFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public final ConfiguredLogger getLogger(String name) {
        LoggerFactory logger = ExecutorHolder.logger;
        LoggerConfig parent = LoggerDefaults.DEFAULT;
        LoggerConfig config = new LoggerConfig("FOta", parent.enabled, 2, parent.level, parent.handlers, parent.sink);
        config = new LoggerConfig(
                config.name,
                false,
                2,
                config.level,
                config.handlers,
                config.sink);
        // After the successive rebuilds the config ends up enabled, with 2 in its third slot,
        // whatever the default's enabled flag was.
        config = config.withEnabled(true);
        config = new LoggerConfig(
                config.name,
                config.enabled,
                2,
                config.level,
                config.handlers,
                config.sink);
        return new anj(name, agl.i(new Object[]{this.formatter, config.createLogger(name)}));
    }
}
