/*
 * Asks the WifiApi to set or clear a country-code override and logs the boolean result; the set
 * log always names US as a fixed string.
 */
package unnamed;

public final class CountryCodeHelper {
    private static final LoggerFactory logger = LoggerFactory.forTag("acm");

    public static void clearCountryOverride(WifiApi wifiApi) {
        boolean clearOverrideCountryCode = wifiApi.clearOverrideCountryCode();
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(537)).log("Clear override country code. Result: %b", clearOverrideCountryCode);
    }

    public static void setCountryOverride(WifiApi wifiApi) {
        boolean overrideCountryCode = wifiApi.setOverrideCountryCode();
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withLogSiteId(538)).log("Set override %s country code. Result: %b", "US", overrideCountryCode);
    }
}
