/*
 * Exposes one static SwitchingProvider3, built with case 3 when the class loads.
 */
package unnamed;

public final class ExecutorHolder {
    public static final SwitchingProvider3 executor = new SwitchingProvider3(3);
}
