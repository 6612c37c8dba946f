/*
 * Implements WifiApi by forwarding each call to one platform WifiManager taken from the system
 * services, held in a single lazily created shared instance. Most methods return or ignore the
 * manager's result directly, while the two country-code methods catch any RuntimeException, log it
 * and report the outcome as a boolean.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class WifiManagerApi implements WifiApi {
    private static final ahm log = ahm.i("acr");
    /**
     * Set on the first getInstance call and reused afterwards, so the Context passed to later
     * calls is not used.
     */
    private static WifiManagerApi manager;
    public final WifiManager wifiManager;

    private WifiManagerApi(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static WifiManagerApi getInstance(Context context) {
        if (manager == null) {
            manager = new WifiManagerApi(context.getSystemService(WifiManager.class));
        }
        return manager;
    }

    @Override // unnamed.WifiApi
    public final int addNetwork(WifiConfiguration wifiConfiguration) {
        return this.wifiManager.addNetwork(wifiConfiguration);
    }

    @Override // unnamed.WifiApi
    public final int getWifiState() {
        return this.wifiManager.getWifiState();
    }

    @Override // unnamed.WifiApi
    public final void connect(WifiConfiguration wifiConfiguration, WifiManager.ActionListener actionListener) {
        wifiManager.connect(wifiConfiguration, actionListener);
    }

    @Override // unnamed.WifiApi
    public final void setVerboseLogging(boolean z) {
        // Logs the requested value before it is applied.
        log.b().G(558).q("setVerboseLoggingEnabled %s", Boolean.valueOf(z));
        wifiManager.setVerboseLoggingEnabled(z);
    }

    @Override // unnamed.WifiApi
    public final boolean clearOverrideCountryCode() {
        // Turns a RuntimeException from the system call into a false result, so it never reaches
        // the caller.
        try {
            wifiManager.clearOverrideCountryCode();
            return true;
        } catch (RuntimeException e) {
            Helpers.logError("Failed to clear override country code", '\u022c', log.d(), e);
            return false;
        }
    }

    @Override // unnamed.WifiApi
    public final void enableNetwork(int i) {
        // Always passes true as the second argument, so callers cannot choose that flag.
        wifiManager.enableNetwork(i, true);
    }

    @Override // unnamed.WifiApi
    public final void removeNetwork(int i) {
        wifiManager.removeNetwork(i);
    }

    @Override // unnamed.WifiApi
    public final boolean setOverrideCountryCode() {
        try {
            // Always applies the fixed code "US", whatever the caller's situation.
            wifiManager.setOverrideCountryCode("US");
            return true;
        } catch (RuntimeException e) {
            Helpers.logError("Failed to set override country code", '\u022d', log.d(), e);
            return false;
        }
    }

    @Override // unnamed.WifiApi
    public final boolean setWifiEnabled() {
        // Can only switch Wi-Fi on, because true is hard-coded; the manager's boolean result is
        // passed back unchanged.
        return this.wifiManager.setWifiEnabled(true);
    }
}
