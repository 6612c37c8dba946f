/*
 * Process-wide Wi-Fi settings for the factory OTA: an SSID, password and IP address plus an
 * ordered router list. getNextRouter walks that list, falling back to the SSID, and applyDefaults
 * fills all three settings when any is missing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import com.google.common.collect.ImmutableList;

public class FactoryOtaWifiConfig {
    public static final Logger LOGGER = Logger.create("agh");

    private static FactoryOtaWifiConfig instance = null;

    public final Context context;

    public static final SsidListMatcher lock;

    public String ssid = null;
    public String password = null;
    public String ipAddress = null;

    public ImmutableList routerList = ImmutableList.of();

    private FactoryOtaWifiConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FactoryOtaWifiConfig getInstance(Context context) {
        FactoryOtaWifiConfig factoryOtaWifiConfig = instance;
        if (factoryOtaWifiConfig == null) {
            FactoryOtaWifiConfig factoryOtaWifiConfig2 = new FactoryOtaWifiConfig(context);
            instance = factoryOtaWifiConfig2;
            return factoryOtaWifiConfig2;
        }
        return factoryOtaWifiConfig;
    }

    /**
     * Example with routers [A, B] and ssid S: null or any name not in the list gives A, A gives B,
     * and B, the last entry, gives S. With a null or empty list, a non-null current name gives S
     * and null gives null.
     */
    public final String getNextRouter(String str) {
        String str2;
        ImmutableList routerList = this.routerList;
        if (routerList != null) {
            if (!routerList.isEmpty()) {
                int indexOf = this.routerList.indexOf(str);
                str2 = (String) this.routerList.get(0);
                if (indexOf >= 0) {
                    int i = indexOf + 1;
                    ImmutableList routerList2 = this.routerList;
                    if (i < routerList2.size()) {
                        str2 = (String) routerList2.get(i);
                    } else {
                        str2 = this.ssid;
                    }
                }
                return str2;
            }
        }
        if (!TextUtils.equals(str, null)) {
            str2 = this.ssid;
        } else {
            str2 = null;
        }
        return str2;
    }

    public final void applyDefaults() {
        // All three must be non-empty to be kept; otherwise all three are replaced together, even
        // the ones already set.
        if (!TextUtils.isEmpty(this.ssid) && !TextUtils.isEmpty(this.password) && !TextUtils.isEmpty(this.ipAddress)) {
            return;
        }
        ((LogMessage) ((LogMessage) LOGGER.atInfo()).withLogSiteId(452)).log("SSID= %s, or password empty= %s, or ip= %s is null, fallback to default value", this.ssid, TextUtils.isEmpty(this.password), this.ipAddress);
        // The log shows only whether the password is empty; the SSID is stored inside double
        // quotes, the same form MultiFunction id 0 produces.
        this.ssid = "\"FactoryOTAWiFi5GHz\"";
        this.password = "\"WIFI_PASSWORD_PLACEHOLDER\"";
        this.ipAddress = "192.168.10.7";
    }

    static {
        lock = new SsidListMatcher();
    }
}
