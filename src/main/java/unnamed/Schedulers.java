/*
 * Holds a single shared scheduler provider, created when the class loads.
 */
package unnamed;

public final class Schedulers {
    public static final SwitchingProvider3 SCHEDULER = new SwitchingProvider3(7);
}
