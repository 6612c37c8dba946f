/*
 * Handles one broadcast action, and on the first call injects its dependencies through the
 * Hilt-generated component before doing anything else. After injection it drops any other action,
 * reads the "sender" and "type" extras and logs them. Only when both extras match one fixed sender
 * and the "CompleteSetup" type does it call startRetry on the injected starter.
 */
package com.google.android.factoryota.main.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import java.util.List;

import javax.inject.Inject;

import unnamed.HceServiceStarter;
import unnamed.LockedBroadcastReceiver;
import unnamed.NotificationReceiverInjector;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.auf;
import unnamed.aug;

/**
 * A Class that listens for a specific Broadcast notification to trigger actions.
 */
@AndroidEntryPoint(BroadcastReceiver.class)
public final class NotificationReceiver extends LockedBroadcastReceiver {

    private static final aug logger =
            aug.i("com.google.android.factoryota.main.notification.NotificationReceiver");

    /**
     * The only accepted action; any other action, including a null one, is logged and ignored
     * before the extras are read.
     */
    private static final List<String> actions =
            CollectionsKt.listOf("com.google.android.factoryota.LISTEN_NOTIFICATION");

    /**
     * Set by the injection step on the first onReceive and null before it, so code must not touch
     * it until that step has run.
     */
    @Inject
    public HceServiceStarter hceServiceLauncher;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Inject dependencies once, guarded by the receiver's lock.
        if (!running) {
            // The outer check skips the lock once injection is done, and the inner check stops two
            // overlapping receives from both injecting.
            synchronized (lock) {
                if (!running) {
                    ((NotificationReceiverInjector) BroadcastReceiverComponentManager
                            .generatedComponent(context)).injectNotificationReceiver(this);
                    // Set only after injection returns, so a failed injection leaves it false and
                    // the next broadcast tries again.
                    running = true;
                }
            }
        }

        String action = intent.getAction();
        if (!CollectionsKt.contains(actions, action)) {
            ((auf) logger.c().H(414)).q("Unsupported action: %s", action);
            return;
        }

        // Missing extras become empty strings, so they are logged as blanks and can never match
        // the sender and type checked below.
        String sender = intent.getStringExtra("sender");
        if (sender == null) {
            sender = "";
        }
        String type = intent.getStringExtra("type");
        if (type == null) {
            type = "";
        }
        ((auf) logger.c().H(412)).u("Received broadcast, sender: %s, type=%s", sender,
                type);
        // Both values must match exactly; for example, the right sender with type "Setup" produces
        // only the log line above.
        if (Intrinsics.areEqual(sender, "com.google.android.retaildemo") && Intrinsics
                .areEqual(type, "CompleteSetup")) {
            hceServiceLauncher.startRetry();
            ((auf) logger.c().H(413)).n("Stop Zombie HCE service to unregister Zombie AID and save "
                    + "RDM terminated flag.");
        }
    }
}
