/*
 * Holds one shared SwitchingProvider3 instance built with argument 5.
 */
package unnamed;

public final class EsimConstants {
    public static final SwitchingProvider3 SHARED = new SwitchingProvider3(5);
}
