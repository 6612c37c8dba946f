/*
 * Holds one shared SwitchingProvider3, created with argument 6, in a static field.
 */
package unnamed;

public final class Limits {

  public static final SwitchingProvider3 limiter = new SwitchingProvider3(6);
}
