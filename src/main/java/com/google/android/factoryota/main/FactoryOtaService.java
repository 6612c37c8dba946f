/*
 * Foreground service that keeps the CPU awake for as long as it exists. onCreate takes a partial
 * wake lock, creates its notification channel and goes foreground with a data sync notification,
 * and onDestroy releases the lock. Clients bind to reach it through a FactoryOtaBinder. Start
 * commands do nothing beyond asking not to be restarted.
 */
package com.google.android.factoryota.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.android.factoryota.R;

import unnamed.FactoryOtaBinder;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;

/** Foreground service that holds a partial wake lock while it runs. */
public class FactoryOtaService extends Service {

    private static final LoggerFactory logger =
            LoggerFactory.forName("com.google.android.factoryota.main.FactoryOtaService");
    /**
     * A single binder per service instance, returned to every bind.
     */
    private final IBinder binder = new FactoryOtaBinder(this);
    PowerManager.WakeLock wakeLock;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A partial lock keeps the CPU running while the screen may turn off, and it is held until
        // onDestroy.
        wakeLock = getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "FactoryOtaService");
        wakeLock.acquire();
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(395)).logArg(
                "acquire partial wake lock:%b", wakeLock.isHeld());
        // The channel must exist before startForeground posts a notification that names it.
        // Creating a channel that already exists is allowed.
        NotificationChannel channel = new NotificationChannel("FactoryOtaService",
                "FactoryOtaService",
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager =
                this.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(
                this.getApplicationContext(), "FactoryOtaService")
                .setContentTitle("FactoryOta")
                .setContentText("Processing...")
                .setSmallIcon(R.drawable.ic_android)
                .build();

        // Id 1000 identifies the ongoing notification. The data sync type must match the
        // foreground type declared for the service.
        this.startForeground(1000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        wakeLock.release();
        ((LogBuilder) ((LogBuilder) logger.atInfo()).withSiteId(396)).logArg(
                "release partial wake lock:%b", wakeLock.isHeld());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the service is not recreated until it is started or bound
        // again.
        return START_NOT_STICKY;
    }
}
