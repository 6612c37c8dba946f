/*
 * Works out the current route and the next one to try. The current route is the saved one, or an
 * empty SSID and host when nothing valid is saved. The next router name comes from the Wi-Fi
 * config given the current SSID. Its host is looked up either in the stored route table, falling
 * back to the config's IP address, or through a report builder's config value.
 */
package com.google.android.factoryota.route;

import android.content.Context;

import unnamed.ReportBuilder;
import unnamed.FactoryOtaWifiConfig;

/**
 * Utils for route related operations
 */
public final class RouteUtils {
    public static RouteInfo getCurrentRouteInfo(Context context) {
        RouteInfo currentRoute = RouteInfo.loadSavedRouteInfo(context);
        // The empty placeholder spares callers a null check; its ssid "" is passed to
        // getNextRouter as it is.
        return currentRoute == null ? RouteInfo.createInstance("", "") : currentRoute;
    }

    private static RouteInfo getNextRouteInfo(RouteInfo currentRoute,
            FactoryOtaWifiConfig wifiConfig, RouteManager routeManager) {
        String nextRouter = wifiConfig.getNextRouter(currentRoute.ssid);
        // Falls back to wifiConfig.ipAddress when the route table has no entry whose SSID equals
        // nextRouter.
        String host = routeManager.getHostAddress(nextRouter).orElse(wifiConfig.ipAddress);
        return RouteInfo.createInstance(nextRouter, host);
    }

    public static RouteInfo getNextRouteInfoWithCurrentRouteInfo(Context context) {
        RouteInfo currentRoute = getCurrentRouteInfo(context);
        // A new RouteManager is built on every call, so the table is reloaded from preferences
        // each time.
        RouteManager routeManager = new RouteManager(context);
        FactoryOtaWifiConfig wifiConfig = FactoryOtaWifiConfig.getInstance(context);
        return getNextRouteInfo(currentRoute, wifiConfig, routeManager);
    }

    public static RouteInfo getNextRouteInfoWithInstallationProtoCreator(RouteInfo currentRoute,
            ReportBuilder installationProtoCreator, FactoryOtaWifiConfig wifiConfig) {
        String nextRouter = wifiConfig.getNextRouter(currentRoute.ssid);
        // Unlike getNextRouteInfo, the host comes from installationProtoCreator, with
        // wifiConfig.ipAddress passed as the second argument.
        String host = installationProtoCreator.getConfigValue(nextRouter, wifiConfig.ipAddress);
        return RouteInfo.createInstance(nextRouter, host);
    }

    private RouteUtils() {
    }
}
