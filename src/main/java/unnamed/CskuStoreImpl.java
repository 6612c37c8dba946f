/*
 * Reads the boot CSKU value into a message, and writes received CSKU data and three signatures to
 * persistent vendor properties. After the write it checks through the power-status object whether
 * the write was accepted, logs the outcome and blanks all four properties again.
 */
package unnamed;

import android.os.SystemProperties;

import javax.inject.Inject;

public final class CskuStoreImpl implements CskuStore {
    private static final Logger logger = Logger.getLogger("xm");
    private final CskuEventLogger eventLogger;
    private final ZombieProperty powerStatus;

    @Inject
    public CskuStoreImpl(ZombieProperty localMessageProxy, CommonUtils systemStates, CskuEventLogger systemWriteEventLogger) {
        // Each getClass() call throws NullPointerException on a null argument, so it acts as a
        // null check.
        localMessageProxy.getClass();
        systemStates.getClass();
        systemWriteEventLogger.getClass();
        this.powerStatus = localMessageProxy;
        this.eventLogger = systemWriteEventLogger;
    }

    @Override
    public final StringMessage readCskuInfo() {
        // An unset property yields the empty string, so the message always carries a non-null
        // value.
        String str = SystemProperties.get("ro.boot.hardware.csku", "");
        logger.atInfo().atLine(143).logFormat("%s: %s", "ro.boot.hardware.csku", str);
        StringMessageBuilder newBuilder = StringMessage.DEFAULT_INSTANCE.newBuilder();
        // If the builder's instance is not mutable, it is made mutable before its field is
        // written.
        if (!newBuilder.instance.isMutable()) {
            newBuilder.makeMutable();
        }
        StringMessage stringMessage = (StringMessage) newBuilder.instance;
        str.getClass();
        stringMessage.value = str;
        GeneratedStringMessage build = newBuilder.build();
        build.getClass();
        return (StringMessage) build;
    }

    @Override
    public final boolean writeCskuInfo(QuadStringMessage cskuInfoMessage) {
        CskuEventLogger cskuEventLogger = this.eventLogger;
        cskuEventLogger.prepareSystemWrite();
        SystemPropertyWriter.set("persist.vendor.factoryota.csku", cskuInfoMessage.csku);
        SystemPropertyWriter.set("persist.vendor.factoryota.signature1", cskuInfoMessage.signature1);
        SystemPropertyWriter.set("persist.vendor.factoryota.signature2", cskuInfoMessage.signature2);
        SystemPropertyWriter.set("persist.vendor.factoryota.signature3", cskuInfoMessage.signature3);
        // Success is decided by powerStatus after all four values are set, not by the set calls
        // themselves.
        boolean isWriteSuccessful = this.powerStatus.isWriteSuccessful();
        if (isWriteSuccessful) {
            cskuEventLogger.recordWriteSuccess();
        } else {
            cskuEventLogger.recordWriteFailure();
        }
        // All four properties are blanked whatever the result, so the CSKU data does not stay
        // persisted after the check.
        SystemPropertyWriter.set("persist.vendor.factoryota.csku", "");
        SystemPropertyWriter.set("persist.vendor.factoryota.signature1", "");
        SystemPropertyWriter.set("persist.vendor.factoryota.signature2", "");
        SystemPropertyWriter.set("persist.vendor.factoryota.signature3", "");
        logger.atInfo().atLine(144).logFormat("The result to write CSKU data in system properties: %s", isWriteSuccessful);
        return isWriteSuccessful;
    }
}
