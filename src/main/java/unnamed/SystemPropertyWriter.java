/*
 * Writes one Android system property through the hidden SystemProperties.set method, logging the
 * key and value first.
 */
package unnamed;

public class SystemPropertyWriter {
    private static final LoggerFactory LOGGER = LoggerFactory.of("ajz");

    public static void set(final String key, final String value) {
        ((LogMessage)((LogMessage)SystemPropertyWriter.LOGGER.atInfo()).withLogSite(737)).log("set key:%s with value:%s", key, value);
        try {
            final Class systemProperties = Class.forName("android.os.SystemProperties");
            // Any failure is logged as a warning and swallowed, so callers get no signal whether
            // the write took effect.
            systemProperties.getMethod("set", String.class, String.class).invoke(systemProperties, key, value);
        }
        catch (Exception ex) {
            ExceptionLogger.logException("Fail to set property", '\u02e2', (LogMessage)SystemPropertyWriter.LOGGER.atWarning(), ex);
        }
    }
}
