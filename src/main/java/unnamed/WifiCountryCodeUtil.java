package unnamed;

/** Utility class for managing Wi-Fi country codes. */
public final class WifiCountryCodeUtil {
  private static final aug logger = aug.i("air");

  /**
   * Clear the override Wi-Fi country code.
   *
   * @param wifiManager WifiManager instance to clear the override country code for.
   */
  public static void clearOverrideCountryCode(WifiAdapter wifiManager) {
    // The result is only logged and not returned, so callers never learn of a failure.
    boolean result = wifiManager.clearOverrideCountryCode();
    logger.c().H(646).q("Clear override country code. Result: %b", result);
  }

  /**
   * Set the override Wi-Fi country code.
   *
   * @param wifiManager WifiManager instance to set override country code for.
   */
  public static void setOverrideCountryCode(WifiAdapter wifiManager) {
    boolean result = wifiManager.setOverrideCountryCode();
    // The logged "US" is a fixed string, not read back from the adapter.
    logger
        .c()
        .H(647)
        .v("Set override %s country code. Result: %b", "US", result);
  }
}
