/*
 * Starts the host card emulation service. It adds the package to a temporary power allow list,
 * checks for an NFC adapter and checks that the service component resolves, then sends a start
 * intent carrying an action and a stop flag. When a precondition fails, it reschedules itself on a
 * main-looper Handler after a fixed delay until the retry limit is reached. startRetry posts a
 * separate task to that same Handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerExemptionManager;

import com.google.android.factoryota.hce.HostCardEmulatorService;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Collection;

import javax.inject.Inject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Module for delivering the event that the HCE service should start. */
public final class HceServiceStarter {
    private static final AppLogger logger = AppLogger.getLogger("afa");
    private final Context context;
    private final PowerExemptionManager powerExemptionManager;
    private final int retryLimit;
    private final long retryDelayMillis;
    /**
     * Main-looper Handler, created on the first getHandler call and shared by every retry and by
     * startRetry.
     */
    private final Lazy handlerProvider;

    @Inject
    public HceServiceStarter(
            @ApplicationContext Context context,
            PowerExemptionManager powerExemptionManager,
            int retryLimit,
            long retryDelayMillis) {
        // getClass acts as an early null check, throwing NullPointerException before any field is
        // set.
        context.getClass();
        powerExemptionManager.getClass();
        this.context = context;
        this.powerExemptionManager = powerExemptionManager;
        this.retryLimit = retryLimit;
        this.retryDelayMillis = retryDelayMillis;
        Function0 handlerFactory = () -> new Handler(Looper.getMainLooper());
        this.handlerProvider = LazyKt.lazy(handlerFactory);
    }

    public final Handler getHandler() {
        return (Handler) this.handlerProvider.getValue();
    }

    /**
     * checkRetryCount starts at 0 for a first attempt; each rescheduled call passes one more.
     */
    public final void retryHceStart(String hceIntentAction, boolean stopHceService, String stopReason, int checkRetryCount) {
        logger.atInfo().withSiteId(322).log("Check HCE resource retry count: %d, hceAction: %s, stopHceService: %b", checkRetryCount, hceIntentAction, stopHceService);
        // With retryLimit 3, calls with counts 0, 1 and 2 run, and a call with count 3 stops here.
        if (checkRetryCount >= this.retryLimit) {
            logger.atWarning().withSiteId(324).log("Retry limit is reached, finish performing the retry.");
            return;
        }
        logger.atInfo().withSiteId(319).log("Add FactoryOta client into allow list.");
        // Without the allow-list entry the start is only retried.
        boolean addedToAllowList;
        try {
            // Reason code 70 and a duration of 60000 ms, which is one minute of temporary power
            // exemption.
            this.powerExemptionManager.addToTemporaryAllowList(this.context.getPackageName(), 70, "start Zombie HCE service", 60000L);
            logger.atInfo().withSiteId(320).log("Successfully added FactoryOta client to allow list. Package Name: %s, Reason: %s, Reason Code: %s, Duration: %dms", this.context.getPackageName(), "start Zombie HCE service", 70, 60000L);
            addedToAllowList = true;
        } catch (Exception e2) {
            logger.atSevere().withCause(e2).withSiteId(321).log("Failed to add FactoryOta client to allow list.");
            addedToAllowList = false;
        }
        if (addedToAllowList) {
            // A missing adapter or an unresolved service falls through to the retry below, just
            // like a failed allow-list call.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);
            if (nfcAdapter == null) {
                logger.atInfo().withSiteId(327).log("nfcAdapter == null");
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this.context, (Class<?>) HostCardEmulatorService.class));
                Collection<ResolveInfo> resolveInfo = this.context.getPackageManager().queryIntentServices(intent, 0);
                resolveInfo.getClass();
                // The service counts as available only if the package manager resolves at least
                // one service for the explicit component.
                boolean hceServiceAvailable = resolveInfo.isEmpty() ^ true;
                logger.atInfo().withSiteId(326).log("hceServiceAvailable: %b", hceServiceAvailable);
                if (hceServiceAvailable) {
                    try {
                        logger.atInfo().withSiteId(325).log("start HostCardEmulatorService. hceAction: %s, stopHceService: %b", hceIntentAction, stopHceService);
                        Intent intent2 = new Intent();
                        intent2.setComponent(new ComponentName(this.context, (Class<?>) HostCardEmulatorService.class));
                        intent2.setAction(hceIntentAction);
                        intent2.putExtra("STOP_HCE_SERVICE", stopHceService);
                        // Once a start is attempted, the method returns whether it succeeded or
                        // threw, so neither case is retried.
                        this.context.startService(intent2);
                        return;
                    } catch (Exception e) {
                        logger.atSevere().withCause(e).withSiteId(323).log("An error occurred while starting the HCE service");
                        return;
                    }
                }
            }
        }
        // Example: retryLimit 3 and count 2 post a call with count 3 after retryDelayMillis; that
        // call then hits the limit guard and stops.
        final int newRetryCount = checkRetryCount + 1;
        if (checkRetryCount < this.retryLimit) {
            getHandler().postDelayed(() -> {
                retryHceStart(hceIntentAction, stopHceService, stopReason, newRetryCount);
            }, this.retryDelayMillis);
        }
    }

    public final void startRetry() {
        // Unregisters the AID and stops the service (ReportingTask case 6). It runs on the handler
        // instead of the caller's thread.
        Runnable r = new ReportingTask(this, 6);
        getHandler().post(r);
    }
}
