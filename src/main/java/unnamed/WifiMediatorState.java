/*
 * Turns a wifi mediator off or back on, each call reporting success.
 */
package unnamed;

public interface WifiMediatorState {
  boolean disable();

  boolean enable();
}
