/*
 * Answers NFC card-emulation commands that arrive as hex strings. decodeHex accepts only a SELECT
 * command with a fixed CLA, INS, P1 P2 Lc and AID prefix, and reads the hex digits after them as a
 * sub-AID whose bits choose actions. extractHexData then acts on those bits: it may start a bug
 * report through the diagnosis collector, or queue a post action on the executor once
 * triggerShutdown accepts it. triggerShutdown limits how often that happens through the shared
 * last-shutdown time. The answer is either a two-byte status word or the device info bytes from
 * DeviceInfoSource.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.time.Duration;
import java.time.Instant;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/** Handles the APDU commands received from Nfc client. */
public final class ApduHandler implements HexDecoder {
    private final Context context;
    private final DeviceInfoSource deviceInfoSource;
    private final OtaStateStore otaStateStore;
    private final DiagnosisCollectable diagnosisCollectable;
    private final PostActionHandler postActionHandler;
    private final Clock clock;
    public static final LoggerFactory logger = LoggerFactory.create("yy");
    /** Time of the last accepted shutdown command. */
    private final AtomicReference lastShutdownTime = new AtomicReference<Instant>((Instant) null);
    /**
     * A bug report is refused while the last status update is at most this old. The check is
     * inclusive, so an update exactly 20 minutes ago still blocks it.
     */
    private static final Duration TOO_SOON_INTERVAL = Duration.ofMinutes(20);

    /**
     * Both fields hold the same SynchronizedLazy wrapper around an ExecutorFactory.
     * getExecutorService reads its value through the second field each time an executor is needed.
     */
    private final LazyPrefs executorProvider;
    private final LazyPrefs executorProviderRef;

    @Inject
    public ApduHandler(@ApplicationContext Context context, DeviceInfoSource deviceInfo, OtaStateStore stateStore, DiagnosisCollectable diagnosisCollectable, PostActionHandler postActionHandler,
                       Clock clock) {
        this.context = context;
        this.deviceInfoSource = deviceInfo;
        this.otaStateStore = stateStore;
        this.diagnosisCollectable = diagnosisCollectable;
        this.postActionHandler = postActionHandler;
        this.clock = clock;
        LazyPrefs lazyExecutor = new SynchronizedLazy(new ExecutorFactory());
        this.executorProvider = lazyExecutor;
        this.executorProviderRef = this.executorProvider;
    }

    /**
     * Decode the hex-encoded APDU command and returns the corresponding response.
     */
    @Override
    public byte[] decodeHex(String hexCommandApdu) {
        ((LogBuilder) logger.atInfo().withSiteId(245)).log("hexCommandApdu: %s", hexCommandApdu);

        // Twenty-four hex characters cover CLA (2), INS (2), P1 P2 Lc (6) and the 14-character AID
        // prefix. Anything shorter answers 6F00 before any substring call could run past the end.
        int minApduLength = 24;

        SelectCommand apdu;
        if (hexCommandApdu.length() < minApduLength) {
            ((LogBuilder) logger.atInfo().withSiteId(251)).log("hexCommandApdu.length < %s", minApduLength);
            apdu = null;
        } else {
            int CLA_SIZE = 2;
            String apduCla = hexCommandApdu.substring(0, CLA_SIZE);
            //CLA: CLA byte used in command apdu
            String CLA = "00";
            if (!StringChecks.areEqual(apduCla, CLA)) {
                ((LogBuilder) logger.atInfo().withSiteId(250)).log("apduCla: %s != %s", apduCla, CLA);
                apdu = null;
            } else {
                int INS_POS = 2;
                String apduSelectIns = hexCommandApdu.substring(CLA_SIZE, INS_POS + CLA_SIZE);
                //INS: INS byte used in command apdu
                String INS = "A4";

                if (!StringChecks.areEqual(apduSelectIns, INS)) {
                    ((LogBuilder) logger.atInfo().withSiteId(249)).log("apduSelectIns: %s != %s", apduSelectIns, INS);
                    apdu = null;
                } else {
                    int PARAMETERS_POS = 6;
                    // Characters 4 to 9 carry P1, P2 and Lc, and must equal 040007.
                    String apduParameters = hexCommandApdu.substring(CLA_SIZE + INS_POS, PARAMETERS_POS + CLA_SIZE + INS_POS);
                    //PARAMETERS: P1 P2 Lc used in command apdu
                    String PARAMETERS = "040007";
                    if (!StringChecks.areEqual(apduParameters, PARAMETERS)) {
                        ((LogBuilder) logger.atInfo().withSiteId(248)).log("apduParameters: %s != %s", apduParameters, PARAMETERS);
                        apdu = null;
                    } else {
                        int SUB_AID_PREFIX = 14;
                        // Characters 10 to 23 must match the fixed AID prefix exactly.
                        String aidPrefix = hexCommandApdu.substring(CLA_SIZE + INS_POS + PARAMETERS_POS, CLA_SIZE + INS_POS + PARAMETERS_POS + SUB_AID_PREFIX);
                        String AID_PREFIX = "2A504F58544C41";
                        if (!StringChecks.areEqual(aidPrefix, AID_PREFIX)) {
                            ((LogBuilder) logger.atInfo().withSiteId(247)).log("aidPrefix: %s != %s", aidPrefix, AID_PREFIX);
                            apdu = null;
                        } else {
                            // Everything from character 24 on is the sub-AID, read as hex. For
                            // example, a command ending in 05 gives 5, which is bits 1 and 4.
                            String subAid = hexCommandApdu.substring(CLA_SIZE + INS_POS + PARAMETERS_POS + SUB_AID_PREFIX);
                            int subAidInt = 0;

                            // A command of exactly 24 characters leaves no sub-AID digits, which
                            // parseInt rejects. Non-hex text and values above 7FFFFFFF are
                            // rejected the same way, and each of these answers 6F00.
                            try {
                                subAidInt = Integer.parseInt(subAid, 16);
                            } catch (NumberFormatException e) {
                                ((LogBuilder) logger.atSevere().withSiteId(246)).log("invalid subAid: %s", subAid);
                                apdu = null;
                                return extractHexData(apdu);
                            }

                            apdu = new SelectCommand(apduCla, apduSelectIns, apduParameters, subAidInt);
                        }
                    }
                }
            }
        }

        return extractHexData(apdu);
    }

    /**
     * A null command answers 6F00. Otherwise the sub-AID bits mean: 2 bug report, 4 and 8 shutdown
     * commands, 1 device info. When bit 2 is set, bits 4 and 8 are ignored. A value of exactly 2,
     * or exactly 4 or 8 when that shutdown is attempted, returns 9000 or 6F00 for that one action.
     * All other cases end in device info if bit 1 is set, else 6B00. For example, 3 may start a
     * report and then returns device info, while 6 returns 6B00.
     */
    private final byte[] extractHexData(SelectCommand apdu) {
        if (apdu == null) {
            return MiscUtils.hexToBytes("6F00");
        } else {
            boolean shouldCollectBugreport = (apdu.subAid & 2) != 0;
            boolean shouldReboot = (apdu.subAid & 4) != 0;
            boolean shouldTriggerWipe = (apdu.subAid & 8) != 0;
            boolean bugreportTriggered = false;
            boolean shutdownTriggered;
            boolean isPluggedIn;

            if (shouldCollectBugreport) {
                Duration timeSinceUpdateStatus = this.otaStateStore.getTimeSinceStatusUpdate();
                // A null duration skips the time check, so the report goes ahead.
                boolean shouldNotDoBugreport = timeSinceUpdateStatus != null && (timeSinceUpdateStatus.compareTo(TOO_SOON_INTERVAL) <= 0);
                if (shouldNotDoBugreport) {
                    ((LogBuilder) logger.atInfo().withSiteId(256)).log("not do HCE bugreport because its too soon after last status update (%d seconds)", timeSinceUpdateStatus.toSeconds());
                } else {
                    ((LogBuilder) logger.atInfo().withSiteId(255)).log("start HCE bugreport capturing");
                    this.diagnosisCollectable.collect(new BugreportCallback(1), CollectTimeouts.DEFAULT_TIMEOUT);
                    bugreportTriggered = true;
                }

                if (apdu.subAid == 2) {
                    return buildResponse(bugreportTriggered);
                }
            } else {
                // An accepted reboot request skips the wipe request.
                boolean rebootHandled = false;
                if (shouldReboot) {
                    // An empty result from the plug check counts as unplugged, so the command may
                    // proceed. While the device is plugged in, the reboot bit is passed over and
                    // the wipe bit is checked next.
                    isPluggedIn = (Boolean) BatteryPluggedChecker.isPluggedIn(context).orElse(false);
                    if (!isPluggedIn) {
                        shutdownTriggered = triggerShutdown(4);
                        if (apdu.subAid == 4) {
                            return buildResponse(shutdownTriggered);
                        }
                        // This is set even when triggerShutdown refused the request, so a
                        // throttled reboot still keeps the wipe bit from running. For example, 13
                        // while unplugged tries only command 4 and then returns device info.
                        rebootHandled = true;
                    }
                }

                if (shouldTriggerWipe && !rebootHandled) {
                    isPluggedIn = (Boolean) BatteryPluggedChecker.isPluggedIn(context).orElse(false);
                    if (!isPluggedIn) {
                        shutdownTriggered = triggerShutdown(8);
                        if (apdu.subAid == 8) {
                            return buildResponse(shutdownTriggered);
                        }
                    }
                }
            }

            // Reached for mixed values, for 4 or 8 while plugged in, and for 0. Only bit 1 turns
            // these into a device info answer.
            boolean updateClientState = (apdu.subAid & 1) != 0;
            if (!updateClientState) {
                ((LogBuilder) logger.atSevere().withSiteId(244)).log("extractRelevantHexData unsupported subAid %s.", apdu.subAid);
                return MiscUtils.hexToBytes("6B00");
            } else {
                return this.deviceInfoSource.getDeviceInfo();
            }
        }
    }

    /**
     * Accepts at most one shutdown command per 30 seconds. A request is refused unless now is
     * strictly after the last accepted time plus 30 s: with the last at 100 s, 130 s is refused
     * and 131 s is accepted. On acceptance it stores now and queues command 4 or 8 as post action
     * 9 or 10. The true it returns reflects only that the command was accepted, not how the queued
     * action ends.
     */
    private final boolean triggerShutdown(int command) {
        Instant now = this.clock.now();
        AtomicReference lastTimeRef = this.lastShutdownTime;
        Instant lastShutdownTime = (Instant) lastTimeRef.get();
        ((LogBuilder) logger.atInfo().withSiteId(252)).log("Trigger shutdown:now(%s), lastTime(%s)", now, lastShutdownTime);
        if (lastShutdownTime != null && !now.isAfter(lastShutdownTime.plus(Duration.ofSeconds(30L)))) {
            ((LogBuilder) logger.atInfo().withSiteId(254)).log("Reject shutdown command");
            return false;
        } else {
            lastTimeRef.set(now);
            switch (command) {
            case 4:
                this.getExecutorService().execute(new PostActionTask(this.postActionHandler, 9));
                break;
            case 8:
                this.getExecutorService().execute(new PostActionTask(this.postActionHandler, 10));
            }

            ((LogBuilder) logger.atInfo().withSiteId(253)).log("Accept shutdown command");
            return true;
        }
    }


    /**
     * 9000 means the action was started. 6F00 means it was not, which is the same answer a
     * malformed command gets.
     */
    private static final byte[] buildResponse(boolean successful) {
        return successful ? MiscUtils.hexToBytes("9000") : MiscUtils.hexToBytes("6F00");
    }

    public final ExecutorService getExecutorService() {
        return (ExecutorService) this.executorProviderRef.getValue();
    }
}
