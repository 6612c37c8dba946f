/*
 * Writes an int setting and reports whether a later read confirms it.
 */
package unnamed;

public abstract interface WifiMediatorSettings {

  public abstract boolean putIntAndWaitTimeout(int value);
}
