/*
 * Starts the app's HostCardEmulatorService from the main thread, retrying after a fixed delay
 * until a retry limit is reached. Each attempt first asks PowerExemptionManager to put the app's
 * package on a 60-second temporary allow list. It then checks that an NFC adapter exists and that
 * the service resolves, and only then sends the start intent with the requested action and stop
 * flag. An attempt that fails before the start intent reschedules itself through the main-looper
 * Handler with a count one higher; startHceService begins the count at 0.
 */
package unnamed;

import static java.util.Objects.requireNonNull;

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

/**
 * Class responsible for managing the starting of the Host Card Emulation (HCE) service.
 * This class handles the necessary permissions, checks the availability of the HCE resource,
 * and manages service starting with retry mechanisms if needed.
 */
public final class HceStarter {
    private static final LoggerFactory logger = LoggerFactory.getLogger("ys");
    private final Context context;
    private final PowerExemptionManager powerExemptionManager;
    /**
     * Bound to the main looper, so the posted start and every delayed retry run on the main
     * thread, one after another.
     */
    public final Handler handler;
    /**
     * Counts attempts, not extra retries: the attempt whose count equals this value stops without
     * trying.
     */
    private final int maxRetryCount;
    private final long retryDelayMillis;

    @Inject
    public HceStarter(@ApplicationContext Context context,
                      PowerExemptionManager manager,
                      int maxRetry, long retryDelay) {
        this.context = requireNonNull(context);
        this.powerExemptionManager = requireNonNull(manager);
        this.maxRetryCount = maxRetry;
        this.retryDelayMillis = retryDelay;
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper);
    }

    /**
     * Posts rather than runs directly, so the work happens later on the main thread even when the
     * caller is on another thread.
     */
    public final void postStart() {
        IndexedRunnable taskRunnable = new IndexedRunnable(this, 8);
        this.handler.post(taskRunnable);
    }

    /**
     * Function to start HCE service.
     * This function adds the client to the allow list and starts the HCE service.
     * If the service cannot be started, it may retry the start operation a specified number of times.
     */
    public static void startHceService(HceStarter hceStarter, String hceAction,
                                       boolean stopHceService, String deviceType) {
        hceStarter.startHceServiceWithRetry(hceAction, stopHceService, deviceType, 0);
    }

    /**
     * Function to start HCE service with retry logic.
     */
    public final void startHceServiceWithRetry(String hceAction,
                                               boolean stopHceService,
                                               String deviceType,
                                               int retryCount) {
        ((LogBuilder)((LogBuilder)logger.info()).withCode(228))
                .logIntStringFlag("Check HCE resource retry count: %d, hceAction: %s, " +
                        "stopHceService: %b", retryCount, hceAction, stopHceService);

        // With maxRetryCount 3, attempts run with counts 0, 1 and 2; the call with count 3 only
        // logs the limit and stops, so at most three attempts are made.
        if (retryCount >= this.maxRetryCount) {
            ((LogBuilder)((LogBuilder)logger.severe()).withCode(230))
                    .log("Retry limit is reached, finish performing the retry.");
            return;
        }

        // Stays true only if the allow-list call returns normally; false skips the NFC check and
        // the start and falls through to the delayed retry.
        boolean allowListed = true;
        ((LogBuilder)((LogBuilder)logger.info()).withCode(225))
                .log("Add FactoryOta client into allow list.");

        try {
            int reasonCode = 70;
            String reason = "start Zombie HCE service";
            // 60000 ms gives the package a 60-second temporary exemption, which is repeated on
            // each attempt that reaches this point.
            long duration = (long) 60000;

            this.powerExemptionManager.addToTemporaryAllowList(this.context.getPackageName(),
                    reasonCode, reason, duration);

            ((LogBuilder)((LogBuilder)logger.info()).withCode(226))
                    .logFourArgs("Successfully added FactoryOta client to allow list. " +
                                    "Package Name: %s, Reason: %s, Reason Code: %s, " +
                                    "Duration: %dms", this.context.getPackageName(),
                            reason,
                            reasonCode,
                            duration);
        } catch (Exception e) {

            ((LogBuilder)((LogBuilder) ((LogBuilder)logger.warning()).withThrowable(e))
                    .withCode(227)).log("Failed to add FactoryOta client to allow list.");
            allowListed = false;

        }
        if (allowListed) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);
            boolean hceServiceAvailable = false;

            // A device without an NFC adapter leaves hceServiceAvailable false, which leads to
            // another attempt after the delay rather than an immediate stop.
            if (nfcAdapter == null) {
            ((LogBuilder)((LogBuilder)logger.info()).withCode(233)).log("nfcAdapter == null");
            } else {

                Intent hceServiceIntent = new Intent();
                hceServiceIntent.setComponent(new ComponentName(this.context,
                        HostCardEmulatorService.class));

                // The intent names the component explicitly, so an empty result means this
                // package's HostCardEmulatorService could not be resolved.
                Collection<ResolveInfo> services = this.context.getPackageManager()
                        .queryIntentServices(hceServiceIntent, 0);

                hceServiceAvailable = !services.isEmpty();
                ((LogBuilder)((LogBuilder)logger.info()).withCode(232))
                        .logOne("hceServiceAvailable: %b", hceServiceAvailable);
            }

            if (hceServiceAvailable) {
                try {
                    ((LogBuilder)((LogBuilder)logger.info()).withCode(231))
                            .logStringAndFlag("start HostCardEmulatorService. " +
                                            "hceAction: %s, stopHceService: %b",
                                    hceAction,
                                    stopHceService);

                    Intent intent4 = new Intent();
                    intent4.setComponent(new ComponentName(this.context,
                            HostCardEmulatorService.class));
                    intent4.setAction(hceAction);
                    // The receiving service reads the stop flag from the STOP_HCE_SERVICE extra of
                    // this intent.
                    intent4.putExtra("STOP_HCE_SERVICE", stopHceService);
                    this.context.startService(intent4);
                } catch (Exception e2) {
                    ((LogBuilder)((LogBuilder) ((LogBuilder)logger.warning()).withThrowable(e2))
                            .withCode(229))
                            .log("An error occurred while starting the HCE service");
                }
                // Returns after any start attempt, even when startService threw, so that failure
                // is logged but not retried.
                return;
            }
        }
        // The service was not started: try again after a delay.
        int nextRetryCount = retryCount + 1;
        if (retryCount < this.maxRetryCount) {
            Handler mHandler = this.handler;
            // Runs on the main-looper handler after retryDelayMillis, re-entering this method,
            // which checks the limit first.
            mHandler.postDelayed(() -> startHceServiceWithRetry(hceAction,
                    stopHceService, deviceType, nextRetryCount), this.retryDelayMillis);
        }
    }
}
