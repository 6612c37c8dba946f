/*
 * Wraps the system WifiManager behind WifiAdapter as a lazily created, shared instance. Most
 * methods forward directly. setWifiEnabled always passes true and setOverrideCountryCode always
 * passes "US". The two country-code methods catch RuntimeException, log it, and return false
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiManagerAdapter implements WifiAdapter {
    /**
     * Assigned in the static block at the end of the class.
     */
    private static final LoggerFactory logger;
    private static WifiManagerAdapter instance;
    public final WifiManager wifiManager;

    /**
     * Only the first call's context is used to fetch WifiManager, and later calls return the same
     * adapter whatever context they pass.
     */
    public static WifiManagerAdapter getInstance(Context context) {
        WifiManagerAdapter adapter = instance;
        if (adapter == null) {
            adapter = new WifiManagerAdapter(context.getSystemService(WifiManager.class));
            instance = adapter;
        }

        return adapter;
    }

    @Override
    public final int addNetwork(WifiConfiguration config) {
        return wifiManager.addNetwork(config);
    }

    @Override
    public final int getWifiState() {
        return wifiManager.getWifiState();
    }

    @Override
    public final List getScanResults() {
        // The list is returned exactly as WifiManager gives it.
        List results = wifiManager.getScanResults();
        return results;
    }

    @Override
    public final void connect(WifiConfiguration config, WifiManager.ActionListener listener) {
        wifiManager.connect(config, listener);
    }

    @Override
    public final void setVerboseLogging(boolean verboseLogging) {
        ((LogBuilder) ((LogBuilder) logger.atDebug()).withSiteId(671)).log("setVerboseLoggingEnabled %s", verboseLogging);
        wifiManager.setVerboseLoggingEnabled(verboseLogging);
    }

    @Override
    public final boolean clearOverrideCountryCode() {
        // A RuntimeException from the platform turns into a false return, so callers never see it
        // thrown.
        try {
            wifiManager.clearOverrideCountryCode();
            return true;
        } catch (RuntimeException e) {
            LoggingUtils.logException("Failed to clear override country code", '\u029d', (LogBuilder) logger.atError(), e);
            return false;
        }
    }

    @Override
    public final boolean startScan() {
        return wifiManager.startScan();
    }

    @Override
    public final void enableNetwork(int netId) {
        // The second argument is always true.
        wifiManager.enableNetwork(netId, true);
    }

    @Override
    public final void removeNetwork(int netId) {
        wifiManager.removeNetwork(netId);
    }

    @Override
    public final boolean setOverrideCountryCode() {
        try {
            // The override is always "US"; failures are logged and reported as false.
            wifiManager.setOverrideCountryCode("US");
            return true;
        } catch (RuntimeException e) {
            LoggingUtils.logException("Failed to set override country code", '\u029e', (LogBuilder) logger.atError(), e);
            return false;
        }
    }

    @Override
    public final boolean setWifiEnabled() {
        // This return value is what WifiConnector2.connect checks before waiting for the enabled
        // state.
        return wifiManager.setWifiEnabled(true);
    }

    public WifiManagerAdapter(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    static {
        logger = LoggerFactory.create("aix");
    }

}
