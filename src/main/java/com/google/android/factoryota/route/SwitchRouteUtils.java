/*
 * Moves the saved route on to the next router. It reads the current route, computes the next one
 * and clears the saved route. It saves the next route only when its SSID differs from the current
 * one, then logs the switch and sends it as a client event.
 */
package com.google.android.factoryota.route;

import android.content.Context;
import unnamed.ClientLogManager;

import java.util.Optional;

import java.util.Arrays;

import unnamed.ClientLog;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;
import kotlin.jvm.internal.Intrinsics;
import unnamed.auf;
import unnamed.aug;

public final class SwitchRouteUtils {

    public static final SwitchRouteUtils INSTANCE = new SwitchRouteUtils();
    private static final aug logger = aug.i("com.google.android.factoryota.route.SwitchRouteUtils");

    private SwitchRouteUtils() {
    }

    /** Saves the next available router as the current route unless it is the current one. */
    public final void switchToNextAvailableRouter(Context context) {
        // Both routes are computed before the clear below, since each reads the saved route.
        RouteInfo router = RouteUtils.getCurrentRouteInfo(context);
        RouteInfo nextRouter = RouteUtils.getNextRouteInfoWithCurrentRouteInfo(context);
        RouteInfo.clearSavedRouteInfo(context);
        // When the SSIDs match, the saved route stays cleared, so the next getCurrentRouteInfo
        // returns the empty placeholder.
        if (Intrinsics.areEqual(router.ssid, nextRouter.ssid)) {
            ((auf) logger.c().H(746)).q("Go through obtainConfig again with router: %s",
                    router.ssid);
        } else {
            nextRouter.saveToPreference(context);
            String message =
                    String.format("switch router from %s/%s to %s/%s", Arrays.copyOf(
                            new Object[]{router.ssid, router.host, nextRouter.ssid, nextRouter.host}
                            , 4));
            ((auf) logger.c().H(745)).q("%s", message);
            ClientLogManager.logDefaultEvent(Optional.of(message));
        }
    }
}
