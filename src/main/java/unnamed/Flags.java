/*
 * Holds two mutable boolean flags, both false when constructed.
 */
package unnamed;

final class Flags {
  boolean first;
  boolean second;

  public Flags() {}
}
