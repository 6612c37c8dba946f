/*
 * Picks the strongest scan result for a target network and turns its advertised security into a
 * WifiConfiguration. buildConfigFromScan is static and uses neither instance field. It returns
 * empty when the list is null or empty, when no result passes the filter, or when capabilities
 * mention neither PSK nor SAE. A caller then has to supply its own configuration.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.Comparator;
import java.util.Optional;

import java.util.List;

public class WifiConfigResolver {
    /**
     * This static logger is also used by ScanResultsReceiver.
     */
    public static final LoggerFactory logger = LoggerFactory.create("aja");
    public final Context context;
    public final WifiAdapter wifiAdapter;

    /**
     * targetSsidQuoted must be non-null whenever scanResults has entries, because replace is
     * called on it. A null or empty list never touches it and only logs it.
     */
    public static final Optional buildConfigFromScan(List scanResults, String targetSsidQuoted) {
        Optional resolved;
        if (scanResults != null && !scanResults.isEmpty()) {

            // Every double quote is removed, not just the outer pair. For example, "\"Lab\""
            // becomes Lab.
            String targetSsid = targetSsidQuoted.replace("\"", "");

            ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(674)).log("Processing scan results for unquoted SSID: %s", targetSsid);
            // Strongest matching access point
            Optional optional = scanResults.stream().filter(new ConfigurablePredicate(targetSsid, 2))
                    .max(Comparator.comparingInt(new ScanLevelExtractor()));
            // This branch returns at once rather than through resolved; the result is the same.
            if (optional.isEmpty()) {
                ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(679)).log("SSID: %s not found in scan results.", targetSsid);
                return Optional.empty();

            } else {
                Object evt = optional.get();
                ScanResult result2 = (ScanResult) evt;
                ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(675)).log("Found SSID: %s with capabilities: %s, level: %d", targetSsid, result2.capabilities, result2.level);
                // The tests are plain substring checks. A string containing both PSK and SAE sets
                // both flags, and the SAE branch below wins because it is tested first.
                String cap = result2.capabilities;
                // Security types advertised by the access point
                boolean isPsk = cap.contains("PSK");
                boolean isSae = cap.contains("SAE");

                if (!isPsk && !isSae) {
                    ((LogBuilder) ((LogBuilder) logger.atWarning()).withSiteId(678)).log("SSID found, but security is not PSK or SAE. Fallback to default config in caller.");
                    resolved = Optional.empty();
                } else {
                    // Only security fields are filled here. SSID and passphrase are left unset, so
                    // the caller must add them before using the config.
                    WifiConfiguration config = new WifiConfiguration();
                    config.status = 2; // WifiConfiguration.Status.ENABLED

                    if (isSae) {
                        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(677)).log("ScanResult indicates SAE support. Setting KeyMgmt.SAE");
                        config.allowedKeyManagement.set(8); // KeyMgmt.SAE
                        config.setSecurityParams(4);      // SECURITY_TYPE_SAE
                    } else {
                        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(676)).log("ScanResult indicates PSK support. Setting KeyMgmt.WPA_PSK");
                        config.allowedKeyManagement.set(1);   // KeyMgmt.WPA_PSK
                        config.setSecurityParams(2);          // SECURITY_TYPE_PSK
                    }

                    // Set common security parameters
                    config.allowedGroupCiphers.set(2);    // GroupCipher.TKIP
                    config.allowedGroupCiphers.set(3);    // GroupCipher.CCMP
                    config.allowedPairwiseCiphers.set(1); // PairwiseCipher.TKIP
                    config.allowedPairwiseCiphers.set(2); // PairwiseCipher.CCMP
                    config.allowedProtocols.set(1);       // Protocol.RSN

                    // The same cipher and protocol bits are set for both SAE and PSK.
                    resolved = Optional.of(config);
                }
            }
        } else {
            ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(673)).log("No scan results to process for SSID: %s", targetSsidQuoted);
            resolved = Optional.empty();
        }
        return resolved;
    }

    /**
     * Only stores its arguments; nothing else is initialised.
     */
    public WifiConfigResolver(Context context, WifiAdapter adapter) {
        super();

        this.context = context;
        this.wifiAdapter = adapter;
    }


}
