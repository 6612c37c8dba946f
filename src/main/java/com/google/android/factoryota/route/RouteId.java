/*
 * Immutable value for one route entry, an SSID with its host and gateway; equals, hashCode and
 * toString all use all three fields.
 */
package com.google.android.factoryota.route;

import java.util.Objects;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.Expose;

/**
 * Class for routes info
 */
public class RouteId {
    @Expose
    private final String ssid;     // SSID of router
    @Expose
    private final String host;
    @Expose
    private final String gateway;

    public RouteId(String ssid, String host, String gateway) {
        this.ssid = ssid;
        this.host = host;
        this.gateway = gateway;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof check below and yields false, and each field is
        // compared null-tolerantly.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RouteId)) {
            return false;
        } else {
            RouteId config = (RouteId) obj;
            return Objects.equals(ssid, config.ssid) && Objects.equals(host,
                    config.host) && Objects.equals(gateway, config.gateway);
        }
    }

    public String getGateway() {
        return gateway;
    }

    public String getHost() {
        return host;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal routes give equal hash
        // codes.
        return Objects.hash(ssid, host, gateway);
    }

    @Override
    public String toString() {
        // Gives the Guava form, for example RouteId{ssid=A, host=h, gateway=g}.
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("ssid", ssid);
        toStringHelper.add("host", host);
        toStringHelper.add("gateway", gateway);
        return toStringHelper.toString();
    }
}
