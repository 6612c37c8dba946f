/*
 * Exposes a content provider whose only working entry point is call(). onCreate fetches three
 * collaborators from the app's Hilt component. call checks the calling app's package name and, for
 * the one accepted method, queues a task on the main thread two seconds later and replies at once
 * with a bundle marking silent OTA as enabled. The task receives this provider, so it can reach
 * the public fields set in onCreate. Every other path throws or returns null.
 */
package com.google.android.factoryota.suwshutdown;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import dagger.hilt.EntryPoints;

import unnamed.ConfigAutoShutdown;
import unnamed.FactoryOtaControl;
import unnamed.LoggerFactory;
import unnamed.OtaDependencies;
import unnamed.PowerControl;
import unnamed.TaskRunnable;

public class SilentOtaProvider extends ContentProvider {
    public static final LoggerFactory logger =
            LoggerFactory.forClassName("com.google.android.factoryota.suwshutdown.SilentOtaProvider");
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever binder thread
     * call() arrives on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private ConfigAutoShutdown configAutoShutdown;
    public FactoryOtaControl zombieProperty;
    public PowerControl powerManagerWrapper;

    @Override
    public final boolean onCreate() {
        // Fetched through a Hilt entry point on the application context rather than field
        // injection; the fields stay null until onCreate runs.
        final OtaDependencies otaDependencies =
                EntryPoints.get(getContext().getApplicationContext(), OtaDependencies.class);
        configAutoShutdown = otaDependencies.getConfigAutoShutdown();
        zombieProperty = otaDependencies.getZombieProperty();
        powerManagerWrapper = otaDependencies.getPowerManagerWrapper();
        return true;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        logger.atInfo().withLogSiteId(603).log("Got the request: %s arg: %s extras: %s", method, arg, extras);
        // Runs for every request, before the caller is checked, so rejected calls reach it too.
        configAutoShutdown.onDone();

        final PackageManager localPackageManager = getContext().getPackageManager();
        // Maps the binder caller's uid to a package name; a null or empty result fails the check
        // below.
        final String packageName =
                localPackageManager.getNameForUid(Binder.getCallingUid());
        logger.atInfo().withLogSiteId(608).log("The calling Package: %s", packageName);

        // Only the two setup wizard packages pass; isEmpty guards null before equals is called.
        final boolean isValidPackageName =
                !TextUtils.isEmpty(packageName)
                        && (packageName.equals("com.google.android.pixel.setupwizard")
                        || packageName.equals("com.google.android.wearable.setupwizard"));
        if (isValidPackageName) {
            if (method.equals("factoryotaShutdown")) {
                final TaskRunnable taskRunnable = new TaskRunnable(this, 18);
                // The string token lets the pending task be cancelled with
                // removeCallbacksAndMessages; it fires 2000 ms later.
                handler.postDelayed(taskRunnable, "enableSotaToken", 2000L);
                final Bundle bundle = new Bundle();
                // Set as soon as the task is queued, not after it has run.
                bundle.putBoolean("silentOtaEnabled", true);
                return bundle;
            } else {
                logger.atWarning().withLogSiteId(609).log("Got a invalid request: %s", method);
            }
        } else {
            logger.atWarning().withLogSiteId(610).log("It is not a valid caller");
        }
        // Reached both for a rejected caller and for an unknown method name.
        logger.atWarning().withLogSiteId(604).log("Got a invalid request, return a null bundle");
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        // All table-style operations throw; the provider serves only call().
        throw new UnsupportedOperationException("getType operation not supported.");
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("query operation not supported.");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert operation not supported.");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete operation not supported.");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update operation not supported.");
    }
}
