/*
 * Declares the Wi-Fi operations callers use, letting them depend on this interface instead of the
 * platform WifiManager.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public interface WifiApi {

    int addNetwork(WifiConfiguration wifiConfiguration);

    boolean clearOverrideCountryCode();

    void connect(WifiConfiguration wifiConfiguration, WifiManager.ActionListener actionListener);

    void enableNetwork(int i);

    int getWifiState();

    void removeNetwork(int i);

    /**
     * Takes no argument, so the implementation alone chooses the country code.
     */
    boolean setOverrideCountryCode();

    void setVerboseLogging(boolean z);

    boolean setWifiEnabled();
}
