package unnamed;

import android.content.Context;
import android.text.TextUtils;
import com.google.common.collect.ImmutableList;

/**
 * This is a singleton containing wifi configuration settings
 * and logic to manipulate them.
 */
public class WifiConfig {

    public static final LoggerFactory logger = LoggerFactory.forName("aab");

    public final Context appContext;
    public String ssid = null;
    public String password = null;

    public String ip = null;
    public ImmutableList routerList = ImmutableList.of();

    private static WifiConfig instance = null;

    public static final BugreportNameParser lock = new BugreportNameParser();

    private WifiConfig(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Lazy and unsynchronized. Only the first caller's context is used.
     */
    public static WifiConfig getInstance(Context context) {
        if (instance == null) {
            instance = new WifiConfig(context);
        }
        return instance;
    }

    // get the next Wifi
    public final String getNextEntry(String oldSSID) {
        // Without a router list, a null oldSSID gives null and anything else gives the default
        // ssid.
        if (routerList == null || routerList.isEmpty()) {
            if (TextUtils.equals(oldSSID, null)) {
                return null;
            } else {
                return ssid;
            }
        }

        // An unknown oldSSID (index -1) starts again at the first entry. With [A, B]: A gives B, B
        // gives ssid, C gives A.
        int nextIndex = routerList.indexOf(oldSSID);
        String newSSID = (String) routerList.get(0);

        if (nextIndex >= 0) {
            // A difference of 1 means oldSSID is the last entry.
            switch (routerList.size() - nextIndex) {
                case 1: // oldSSID is the last entry: fall back to the default ssid.
                    newSSID = ssid;
                    break;
                default: // oldSSID is in the list. move to next SSID in the list
                    newSSID = (String) routerList.get(nextIndex + 1);
            }
        }
        return newSSID;
    }

    public final void fillDefaults() {
        // If any one value is empty, all three are replaced together so they match.
        if (TextUtils.isEmpty(ssid) ||
                TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(ip)) {
            logger.atInfo().withSiteId(348).log(
                    "SSID= %s, or password= %s, or ip= %s is null, fallback to default value",
                    ssid,
                    password, ip);
            // The embedded double quotes are part of the stored strings.
            ssid = "\"FactoryOTAWiFi5GHz\"";
            password = "\"FactoryOTAPwd\"";
            ip = "192.168.10.7";
        }
    }

}
