/*
 * Holds the route currently in use, an SSID and a host, and stores it in a private preferences
 * file. Instances come from createInstance or loadSavedRouteInfo. saveToPreference writes both
 * keys and clearSavedRouteInfo removes them, each with a synchronous commit. Loading retries after
 * runtime errors and treats a missing or empty value as no saved route.
 */
package com.google.android.factoryota.route;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.time.Duration;

import unnamed.SystemUtils;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;
import unnamed.auf;
import unnamed.aug;

/**
 * Class for current route info
 */
public class RouteInfo {

    /**
     * A separate file from the "route_config" file that RouteManager uses, so clearing this one
     * leaves the route table untouched.
     */
    private static final String PREF_NAME = "route_info";
    private static final aug logger = aug.i("com.google.android.factoryota.route.RouteInfo");
    private static final String PREF_KEY_SSID = "ssid";
    private static final String PREF_KEY_HOST = "host";

    public final String ssid;
    public final String host;

    /**
     * Private, so instances are made through createInstance, which logs each one, or rebuilt by
     * loadSavedRouteInfo.
     */
    private RouteInfo(String ssid, String host) {
        this.ssid = ssid;
        this.host = host;
    }

    public static void clearSavedRouteInfo(Context context) {
        ((auf) ((auf) logger.c()).H(739)).n("invoke clearSavedRouteInfo");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.remove(PREF_KEY_SSID);
        editor.remove(PREF_KEY_HOST);
        // commit writes synchronously before returning, so a load right after this sees both keys
        // gone.
        editor.commit();
    }

    public static RouteInfo createInstance(String ssid, String host) {
        final RouteInfo routeInfo = new RouteInfo(ssid, host);
        ((auf) ((auf) logger.c()).H(740)).q("createInstance:%s", routeInfo);
        return routeInfo;
    }

    public static RouteInfo loadSavedRouteInfo(Context context) {
        // Up to seven attempts, the first plus six retries, each after a 500 ms sleep: on the
        // seventh failure retry2 becomes 7, exceeds 6, and null is returned after about three
        // seconds of sleeping.
        int retry = 0;
        while (true) {
            try {
                SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, 0);
                String ssid = prefs.getString(PREF_KEY_SSID, null);
                String host = prefs.getString(PREF_KEY_HOST, null);
                // Both values must be non-empty, so a pair with one key cleared, or a saved
                // createInstance("", ""), reads back as null.
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(host)) {
                    return null;
                }
                return new RouteInfo(ssid, host);
            } catch (RuntimeException e) {
                ((auf) ((auf) ((auf) logger.e()).g(e)).H(741))
                        .q("[RouteInfo] exception during loadSavedRouteInfo:%s",
                                Log.getStackTraceString(e));
                int retry2 = retry + 1;
                if (retry2 <= 6) {
                    SystemUtils.sleep(Duration.ofMillis(500));
                    retry = retry2;
                } else {
                    return null;
                }
            }
        }
    }

    public void saveToPreference(Context context) {
        ((auf) ((auf) logger.c()).H(742)).q("saveToPreference:%s", this);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putString(PREF_KEY_SSID, this.ssid);
        editor.putString(PREF_KEY_HOST, this.host);
        // Synchronous write; a route with an empty ssid or host saved here is later loaded as
        // null.
        editor.commit();
    }

    @Override
    public String toString() {
        return "RouteInfo{ssid='" + this.ssid + "', host='" + this.host + "'}";
    }
}
