/*
 * Holds a shared logger created in a static initializer; the class cannot be instantiated.
 */
package unnamed;

public final class Util {
    static {
        logger = LoggerFactory.create("ze");
    }

    public static final LoggerFactory logger;

    private Util() {

    }
}
