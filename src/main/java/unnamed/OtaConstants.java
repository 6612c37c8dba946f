/*
 * Holds one shared SwitchingProvider3 instance, built with argument 4.
 */
package unnamed;

public final class OtaConstants {

  public static final SwitchingProvider3 retryPolicy = new SwitchingProvider3(4);
}
