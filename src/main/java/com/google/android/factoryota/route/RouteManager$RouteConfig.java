/*
 * Gson-mapped route table holding "default_ssid" and a "routes" list of RouteId. Lookups search
 * the list linearly by SSID, the first matching entry wins, and no match gives an empty Optional.
 */
package com.google.android.factoryota.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

final class RouteConfig {

    @SerializedName("default_ssid")
    @Expose
    String defaultSsid;

    @SerializedName("routes")
    @Expose
    List<RouteId> routeIds = new ArrayList<>();

    // ================================================================
    // RouteConfig
    // ================================================================
    public RouteConfig() {
    }

    public Optional<String> getGateway(String ssid) {
        for (RouteId routeId : routeIds) {
            // Objects.equals lets a null ssid match an entry whose ssid is null. Optional.of needs
            // the matching entry's gateway to be non-null, and getHost likewise needs a non-null
            // host.
            if (Objects.equals(ssid, routeId.getSsid())) {
                return Optional.of(routeId.getGateway());
            }
        }
        return Optional.empty();
    }

    public Optional<String> getHost(String ssid) {
        for (RouteId routeId : routeIds) {
            if (Objects.equals(ssid, routeId.getSsid())) {
                return Optional.of(routeId.getHost());
            }
        }
        return Optional.empty();
    }
}
