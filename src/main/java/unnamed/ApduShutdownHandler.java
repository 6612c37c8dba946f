/*
 * Answers hex-encoded APDU commands through decodeHex. It checks a fixed CLA, INS, parameter field
 * and AID prefix, then parses the rest of the string as a hex sub-AID and reads it as bit flags.
 * Bit 0x02 starts a bugreport collection. Bits 0x04 and 0x08 request a quick shutdown, and
 * handleShutdown rate-limits these through lastShutdownTime before queueing work on a lazily built
 * executor. Bit 0x01 returns the device info bytes. Every other outcome returns a two-byte status
 * word: 9000 when accepted, 6F00 when rejected or malformed, and 6B00 for an unsupported sub-AID.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApduShutdownHandler implements HexDecoder {
    /**
     * Shared with BugreportCollectCallback, which logs collection results for this handler through
     * this same logger.
     */
    public static final Logger LOG = Logger.forName("aff");

    /**
     * Bugreports are refused while getStateDuration is at most this value; because the check uses
     * compareTo <= 0, a duration of exactly 20 minutes is still refused.
     */
    private static final Duration BUGREPORT_MIN_INTERVAL = Duration.ofMinutes(20L);

    private final Context context;
    private final DeviceInfoSource infoProvider;
    private final OtaStateStore statusStore;
    private final DiagnosisCollectorApi bugreportCollector;
    private final ActionController rebootHandler;
    private final Clock clock;
    /**
     * Holds the Instant of the last accepted shutdown and is null until the first one, so the
     * first request always passes the 30-second check in handleShutdown.
     */
    private final AtomicReference lastShutdownTime = new AtomicReference(null);

    /**
     * The executor is built by ExecutorFactory(18) on the first getValue call, and Kotlin's
     * default lazy returns that same instance to every later call.
     */
    private final Lazy lazyExecutor = LazyKt.lazy(new ExecutorFactory(18));
    /**
     * Refers to the same Lazy object as lazyExecutor, so both fields yield one executor.
     */
    private final Lazy executorSupplier = lazyExecutor;

    @Inject
    public ApduShutdownHandler(
            @ApplicationContext Context context,
            DeviceInfoSource infoProvider,
            OtaStateStore statusStore,
            DiagnosisCollectorApi bugreportCollector,
            ActionController rebootHandler,
            Clock clock
    ) {
        // A null dependency fails at construction here, not later inside decodeHex.
        this.context = Objects.requireNonNull(context);
        this.infoProvider = Objects.requireNonNull(infoProvider);
        this.statusStore = Objects.requireNonNull(statusStore);
        this.bugreportCollector = Objects.requireNonNull(bugreportCollector);
        this.rebootHandler = Objects.requireNonNull(rebootHandler);
        this.clock = Objects.requireNonNull(clock);
    }

    /**
     * @param type 4 = quick shutdown with factory reset, 8 = quick shutdown without factory reset
     */
    private boolean handleShutdown(int type) {
        Instant now = this.clock.now();
        Instant lastTime = (Instant) this.lastShutdownTime.get();
        LOG.atInfo().atSite(348).log("Trigger shutdown:now(%s), lastTime(%s)", now, lastTime);
        // The window is inclusive: with lastTime 10:00:00, a request at 10:00:30 is rejected
        // because it is not after 10:00:30, while one at 10:00:31 is accepted.
        if (lastTime != null && !now.isAfter(lastTime.plus(Duration.ofSeconds(30L)))) {
            LOG.atInfo().atSite(350).log("Reject shutdown command");
            return false;
        }
        // The time is recorded before the state change, so a second request within 30 seconds is
        // rejected even while the first one's task is still queued.
        this.lastShutdownTime.set(now);
        if (type == 4) {
            this.statusStore.setMainState(MainStateCode.HCE_QUICK_SHUTDOWN_WITH_FACTORY_RESET, Optional.empty());
            // The ReportingTask runs on the executor, so decodeHex returns its status word without
            // waiting for the reboot handler.
            getExecutor().execute(new ReportingTask(this.rebootHandler, 9));
        } else if (type == 8) {
            this.statusStore.setMainState(MainStateCode.HCE_QUICK_SHUTDOWN_WITHOUT_FACTORY_RESET, Optional.empty());
            getExecutor().execute(new ReportingTask(this.rebootHandler, 10));
        }
        LOG.atInfo().atSite(349).log("Accept shutdown command");
        return true;
    }

    public ExecutorService getExecutor() {
        return (ExecutorService) this.executorSupplier.getValue();
    }

    /**
     * Turns a handler result into the status word sent back: 9000 for accepted, 6F00 for rejected.
     */
    private static byte[] statusResponse(boolean result) {
        if (result)
            return OtaUtils.hexToBytes("9000");
        return OtaUtils.hexToBytes("6F00");
    }

    @Override
    public byte[] decodeHex(String hexCommandApdu) {
        LOG.atInfo().atSite(341).log("hexCommandApdu: %s", hexCommandApdu);
        // Twelve bytes are 24 hex characters: CLA (2), INS (2), parameters (6) and AID prefix
        // (14). A string of exactly 24 characters passes this check but leaves an empty sub-AID,
        // which parseInt rejects below with 6F00.
        if (hexCommandApdu.length() < 2 * 12) {
            LOG.atInfo().atSite(347).log("hexCommandApdu.length < %s", 2 * 12);
            return OtaUtils.hexToBytes("6F00");
        }
        // All header comparisons are exact and case-sensitive, so a lowercase "a4" fails the INS
        // check.
        String apduCla = hexCommandApdu.substring(0, 2);
        if (!Intrinsics.areEqual(apduCla, "00")) {
            LOG.atInfo().atSite(346).log("apduCla: %s != %s", apduCla, "00");
            return OtaUtils.hexToBytes("6F00");
        }
        String apduSelectIns = hexCommandApdu.substring(2, 2 + 2);
        if (!Intrinsics.areEqual(apduSelectIns, "A4")) {
            LOG.atInfo().atSite(345).log("apduSelectIns: %s != %s", apduSelectIns, "A4");
            return OtaUtils.hexToBytes("6F00");
        }
        String apduParameters = hexCommandApdu.substring(4, 4 + 6);
        if (!Intrinsics.areEqual(apduParameters, "040007")) {
            LOG.atInfo().atSite(344).log("apduParameters: %s != %s", apduParameters, "040007");
            return OtaUtils.hexToBytes("6F00");
        }
        String aidPrefix = hexCommandApdu.substring(10, 10 + 14);
        if (!Intrinsics.areEqual(aidPrefix, "2A504F58544C41")) {
            LOG.atInfo().atSite(343).log("aidPrefix: %s != %s", aidPrefix, "2A504F58544C41");
            return OtaUtils.hexToBytes("6F00");
        }
        // Everything after character 24 is the sub-AID. For example "03" parses to 3. Non-hex
        // characters, an empty string or a value beyond int range throw NumberFormatException and
        // yield 6F00.
        String hexSubAid = hexCommandApdu.substring(24);
        int parsedSubAid;
        try {
            parsedSubAid = Integer.parseInt(hexSubAid, 16);

        } catch (NumberFormatException e) {
            LOG.atError().atSite(342).log("invalid subAid: %s", hexSubAid);
            return OtaUtils.hexToBytes("6F00");
        }
        ApduCommand command = new ApduCommand(apduCla, apduSelectIns, apduParameters, parsedSubAid);
        int subAid = command.subAid;
        boolean accepted;
        // The bugreport bit excludes the shutdown bits. For 0x06, only the bugreport runs, bit
        // 0x01 is clear, and the reply is 6B00. For 0x03, the bugreport is attempted and device
        // info is returned whatever the outcome.
        if ((subAid & 0x02) != 0) {
            Duration lastUpdate = this.statusStore.getStateDuration();
            if (lastUpdate != null && lastUpdate.compareTo(BUGREPORT_MIN_INTERVAL) <= 0) {
                LOG.atInfo().atSite(352).log(
                        "not do HCE bugreport because its too soon after last status update (%d seconds)",
                        lastUpdate.toSeconds());
                accepted = false;
            } else {
                LOG.atInfo().atSite(351).log("start HCE bugreport capturing");
                this.bugreportCollector.startCollect(new BugreportCollectCallback(1), TimeoutConstants.DEFAULT_TIMEOUT);
                accepted = true;
            }
            // Only a sub-AID of exactly 0x02 reports the bugreport result itself; other values
            // fall through to the bit 0x01 check.
            if (subAid == 0x02) {
                return statusResponse(accepted);
            }
        } else {
            // A handled shutdown with factory reset skips the check of the other shutdown bit
            boolean shutdownHandled = false;
            // An unknown plug state (empty Optional) counts as unplugged, so the shutdown
            // proceeds. While plugged, the request is skipped: 0x04 then falls to the bit check
            // and returns 6B00.
            if ((subAid & 0x04) != 0) {
                Boolean plugged = (Boolean) BatteryPluggedChecker.isPluggedIn(this.context)
                        .orElse(Boolean.FALSE);
                if (!Boolean.TRUE.equals(plugged)) {
                    accepted = handleShutdown(4);
                    if (subAid == 0x04) {
                        return statusResponse(accepted);
                    }
                    shutdownHandled = true;
                }
            }
            // For 0x0C on battery, the reset shutdown runs and this branch is skipped, and bit
            // 0x01 is clear, so the reply is 6B00. For 0x09 on battery, the non-reset shutdown
            // runs and then device info is returned.
            if (!shutdownHandled && (subAid & 0x08) != 0) {
                Boolean plugged = (Boolean) BatteryPluggedChecker.isPluggedIn(this.context)
                        .orElse(Boolean.FALSE);
                if (!Boolean.TRUE.equals(plugged)) {
                    accepted = handleShutdown(8);
                    if (subAid == 0x08) {
                        return statusResponse(accepted);
                    }
                }
            }
        }
        // Reached for combined flags or skipped shutdowns. Any sub-AID without bit 0x01 ends here
        // with 6B00, even when an action above was accepted.
        if ((subAid & 0x01) == 0) {

            LOG.atError().atSite(340).log("extractRelevantHexData unsupported subAid %s.", subAid);
            return OtaUtils.hexToBytes("6B00");
        }
        // Returns the length-prefixed TLV block from the device info source instead of a status
        // word.
        return infoProvider.buildDeviceInfo();
    }
}
