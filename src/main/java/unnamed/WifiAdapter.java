/*
 * Declares the Wi-Fi operations that WifiConnector2 and WifiConfigResolver reach through a field,
 * and WifiManagerAdapter forwards each one to the platform WifiManager.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public interface WifiAdapter {

    int addNetwork(WifiConfiguration config);
    int getWifiState();
    void connect(WifiConfiguration config, WifiManager.ActionListener listener);
    void setVerboseLogging(boolean enable);
    boolean clearOverrideCountryCode();
    void enableNetwork(int netId);
    void removeNetwork(int netId);
    boolean setOverrideCountryCode();
    boolean setWifiEnabled();

    boolean startScan();
    List getScanResults();
}
