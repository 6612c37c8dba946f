/*
 * Holds the route table that Gson builds from JSON: a default SSID and a list of routes. It looks
 * up a route's gateway or host by its SSID.
 */
package com.google.android.factoryota.route;

import java.util.Objects;
import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class RouteConfig {
    @SerializedName(value = "default_ssid")
    @Expose
    String defaultSsid;
    @SerializedName(value = "routes")
    @Expose
    List<RouteId> routeIds = new ArrayList<>();

    public RouteConfig() {
    }

    public Optional<String> getGateway(String ssid) {
        // Linear scan in which the first route whose SSID equals the argument wins, so later
        // duplicates are never reached; Objects.equals lets a null ssid match a route with a null
        // SSID.
        for (RouteId routeConfig : routeIds) {
            if (Objects.equals(ssid, routeConfig.getSsid())) {
                return Optional.of(routeConfig.getGateway());
            }
        }
        return Optional.empty();
    }

    public Optional<String> getHost(String ssid) {
        for (RouteId routeConfig : routeIds) {
            if (Objects.equals(ssid, routeConfig.getSsid())) {
                return Optional.of(routeConfig.getHost());
            }
        }
        return Optional.empty();
    }
}
