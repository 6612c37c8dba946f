/*
 * Keeps the route table in memory and mirrors it as JSON in a preferences file. The constructor
 * loads the stored JSON. loadRouteConfigFromServer replaces the in-memory table with newly parsed
 * JSON and then persists it. Host and gateway lookups by SSID go to whichever table is current.
 * Reads use a Gson limited to @Expose fields, while writes use a default Gson.
 */
package com.google.android.factoryota.route;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.internal.Streams;

import java.util.Optional;

import java.io.IOException;

import unnamed.DurationConstants;
import unnamed.RetryUtils;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;
import unnamed.auf;
import unnamed.aug;

/**
 * Class for loading routes info
 */
public class RouteManager {
    private static final String PREF_NAME = "route_config";
    private static final String ROUTE_CONFIG = "routeConfig";
    private static final aug logger = aug.i("com.google.android.factoryota.route.RouteManager");

    private final Context context;

    /**
     * Replaced as a whole by loadRouteConfigFromServer, never merged with the previous table.
     */
    private RouteConfig routeConfig;

    public RouteManager(Context context) {
        // Keeps the application context, so this object holds no reference to the shorter-lived
        // context it was given.
        this.context = context.getApplicationContext();
        // The table is loaded inside the constructor, so each new instance reflects whatever was
        // last committed.
        RetryUtils.runWithRetry(
                this::loadFromPreferences,
                DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND,
                true);
    }

    private void commitToPreferences() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        Gson gson = new Gson();
        RouteConfig routeConfig = this.routeConfig;
        StringBuilder builder = new StringBuilder();
        try {
            // A null table is written as the JSON literal null rather than skipped, so the stored
            // string is not empty in that case.
            if (routeConfig == null) {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(Streams.writerForAppendable(builder)));
            } else {
                gson.toJson(routeConfig, routeConfig.getClass(), gson.newJsonWriter(Streams.writerForAppendable(builder)));
            }
        } catch (IOException e) {
            // The checked IOException is rethrown wrapped in JsonIOException, so this method declares no
            // checked exception.
            throw new JsonIOException(e);
        }
        // For example, a table with one route and no default SSID becomes
        // {"routes":[{"ssid":"A","host":"h","gateway":"g"}]}, because default Gson omits null
        // fields.
        String json = builder.toString();
        editor.putString(ROUTE_CONFIG, json);
        ((auf) ((auf) logger.c()).H(743)).q("[commitToPreferences]ROUTE_CONFIG: %s", json);
        editor.commit();
    }

    private static RouteConfig getRouteConfig(String jsonRouteConfig) {
        // Empty or missing JSON gives an empty table instead of null, so lookups return empty
        // Optionals on a first run.
        if (TextUtils.isEmpty(jsonRouteConfig)) {
            return new RouteConfig();
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only @Expose fields are read, and @SerializedName maps "default_ssid" and "routes" onto
        // the Java field names.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        return (RouteConfig) gsonBuilder.create().fromJson(jsonRouteConfig, RouteConfig.class);
    }

    private void loadFromPreferences() {
        // Defaults to "" when nothing has been stored, which getRouteConfig turns into an empty
        // table.
        String jsonRouteConfig = context.getSharedPreferences(PREF_NAME, 0).getString(ROUTE_CONFIG
                , "");
        ((auf) ((auf) logger.c()).H(744)).q("[loadFromPreferences]jsonRouteConfig: %s",
                jsonRouteConfig);
        routeConfig = getRouteConfig(jsonRouteConfig);
    }

    public Optional<String> getHostAddress(String ssid) {
        return routeConfig.getHost(ssid);
    }

    public Optional<String> getRouteAddress(String ssid) {
        return routeConfig.getGateway(ssid);
    }

    public void loadRouteConfigFromServer(String jsonRouteConfig) {
        // Parsing happens before the assignment, so malformed JSON throws here and leaves the
        // previous table in place.
        RouteConfig routeConfig = getRouteConfig(jsonRouteConfig);
        // The new table serves lookups at once, even before the write below has reached
        // preferences.
        this.routeConfig = routeConfig;
        RetryUtils.runWithRetry(
                this::commitToPreferences,
                DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND,
                true);
    }
}
