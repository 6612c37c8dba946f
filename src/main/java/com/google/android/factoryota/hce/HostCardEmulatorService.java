/*
 * Host card emulation service that answers NFC command APDUs and, on start commands, queues
 * register or unregister work on a private single-thread executor. onCreate builds that executor
 * and onDestroy shuts it down, so queued tasks run one at a time, in arrival order, between the
 * two. onStartCommand stores the intent's component in a public field before queuing a task that
 * receives the service itself, and an extra can stop the service. processCommandApdu hex-encodes
 * each command and returns whatever bytes the injected parser produces for that text.
 */
package com.google.android.factoryota.hce;

import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import unnamed.CardEmulationHolder;
import unnamed.HexDecoder;
import unnamed.InjectableHostApduService;
import unnamed.LoggerFactory;
import unnamed.ReportingTask;
import unnamed.SequentialExecutorFactory;
import unnamed.Logger;

@AndroidEntryPoint(HostApduService.class)
public final class HostCardEmulatorService extends InjectableHostApduService {

    public static final Logger logger =
            Logger.forName("com.google.android.factoryota.hce.HostCardEmulatorService");
    /**
     * Indexed by a nibble value from 0 to 15 to give its upper-case hex digit.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Null until onCreate runs; onStartCommand and onDestroy both rely on it being set.
     */
    private ExecutorService backgroundExecutor;
    public ComponentName componentName;

    @Inject public HexDecoder apduParser;
    @Inject public CardEmulationHolder cardEmulationWrapper;
    @Inject public SequentialExecutorFactory sequentialExecutorFactory;

    public final CardEmulationHolder getCardEmulationWrapper() {
        return this.cardEmulationWrapper;
    }

    @Override public final void onCreate() {
        super.onCreate();
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        this.backgroundExecutor = backgroundExecutor;
    }

    @Override public final void onDeactivated(int reason) {
        logger.atLevel().atLine(328).logFormat("onDeactivated: %s", reason);
    }

    @Override public final void onDestroy() {
        ExecutorService backgroundExecutor = this.backgroundExecutor;
        // shutdown lets tasks already queued finish but accepts no new ones.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and intents without a component are only logged; START_STICKY is still
        // returned.
        if (intent == null) {
            logger.atLevel().atLine(332).log("Intent is null");
        } else {
            ComponentName componentName = intent.getComponent();
            if (componentName == null) {
                logger.atLevel().atLine(329).log("Intent.component is null");
            } else {
                this.componentName = componentName;
                String action = intent.getAction();
                // A missing action is reported as unknown.
                switch (action == null ? "" : action) {
                    case "com.google.android.factoryota.hce.ACTION_REGISTER_AID":
                        logger.atLevel().atLine(334).log("Register ZOMBIE AID prefix");
                        // Runs off the main thread; the task receives this service and 7, while
                        // the unregister branch passes 8.
                        this.backgroundExecutor.execute(new ReportingTask(this, 7));
                        break;
                    case "com.google.android.factoryota.hce.ACTION_UNREGISTER_AID":
                        logger.atLevel().atLine(336).log("Unregister ZOMBIE AID prefix and terminate HCE service completely");
                        this.backgroundExecutor.execute(new ReportingTask(this, 8));
                        break;
                    default:
                        logger.atLevel().atLine(330).logFormat("Unknown action: %s", intent.getAction());
                        break;
                }

                // Checked after the action switch, so one intent can both queue a task and request
                // a stop.
                if (intent.getBooleanExtra("STOP_HCE_SERVICE", false)) {
                    logger.atLevel().atLine(331).log("Stop Zombie HCE service");
                    this.stopSelf();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the first branch logs.
        return START_STICKY;
    }

    @Override public final byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        logger.atLevel().atLine(333).logFormat("commandApdu: %s", commandApdu);
        if (commandApdu == null) {
            // A null command gets a fixed two-byte reply decoded from the four hex characters,
            // each digit pair forming one byte; for example 'A','5' gives (10<<4)+5 = 165, stored
            // as byte -91.
            int len = 4;
            String hexString = "6F00";
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte)
                    ((Character.digit(hexString.charAt(i), 16) << 4)
                        + Character.digit(hexString.charAt(i + 1), 16));
            }
            return data;
        }

        // The parser takes the command as an upper-case hex string.
        StringBuilder builder = new StringBuilder();
        for (byte value : commandApdu) {
            // Masking with 0xf0 before the unsigned shift keeps the index within 0 to 15 for
            // negative bytes: -91 (0xA5) yields 'A', then '5' from the low nibble.
            builder.append(hexDigits[(value & 0xf0) >>> 4]);
            builder.append(hexDigits[value & 0xf]);
        }
        // The response array is exactly what the parser returns for this upper-case hex text.
        return this.apduParser.decodeHex(builder.toString());
    }
}
