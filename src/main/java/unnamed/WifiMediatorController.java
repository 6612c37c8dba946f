/*
 * Declares turning the Wi-Fi mediator off and back on, with each call returning a boolean result.
 */
package unnamed;

public abstract interface WifiMediatorController {
  abstract boolean disableWifiMediator();

  abstract boolean enableWifiMediator();
}
