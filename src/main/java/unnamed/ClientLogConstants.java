/*
 * Holds one shared SwitchingProvider3, built with 8, as a constant.
 */
package unnamed;

public final class ClientLogConstants {

  public static final SwitchingProvider3 CACHE = new SwitchingProvider3(8);
}
