/*
 * Non-instantiable holder of the shared logger named "afk"; it has no methods.
 */
package unnamed;

public final class FactoryOtaUtils {
    public static final Logger LOG = Logger.forName("afk");

    private FactoryOtaUtils() {
    }
}
