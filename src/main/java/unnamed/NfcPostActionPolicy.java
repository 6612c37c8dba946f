/*
 * Maps stored integer codes from FactoryOtaConfiguration to a PostAction: -1 gives NONE, 0
 * FACTORY_RESET, 1 SHUTDOWN and 2 KEEP_POWERED_ON. The failure action uses lastStatusCode and the
 * success action uses lastErrorCode.
 */
package unnamed;

import android.content.Context;

import javax.inject.Inject;

public class NfcPostActionPolicy implements PostActionPolicy {
	private static final LoggerFactory logger = LoggerFactory.i("agv");
    private final Context context;

    @Inject
    public NfcPostActionPolicy(Context context) {
        this.context = context;
    }

    @Override
    public final PostAction getFailedAction() {
        // Read fresh from the configuration on each call.
        int lastStatusCode = FactoryOtaConfiguration.getInstance(this.context).lastStatusCode;
        ((LogMessage) ((LogMessage) logger.c()).H(477)).o("NFC post-action on failed update:%d", lastStatusCode);

        // These codes differ from PostAction.value; code 0 gives FACTORY_RESET, whose value is 1.
        switch (lastStatusCode) {
            case -1:
                return PostAction.NONE;
            case 0:
                return PostAction.FACTORY_RESET;
            case 1:
                return PostAction.SHUTDOWN;
            case 2:
                return PostAction.KEEP_POWERED_ON;
        }
        // Any other code, such as 3, throws AssertionError. RECHARGE is never returned.
        throw new AssertionError(lastStatusCode);
    }

    @Override
    public final PostAction getSuccessAction() {
        int lastErrorCode = FactoryOtaConfiguration.getInstance(this.context).lastErrorCode;
        ((LogMessage) ((LogMessage) logger.c()).H(478)).o("NFC post-action on successful update:%d", lastErrorCode);

        switch (lastErrorCode) {
            case -1:
                return PostAction.NONE;
            case 0:
                return PostAction.FACTORY_RESET;
            case 1:
                return PostAction.SHUTDOWN;
            case 2:
                return PostAction.KEEP_POWERED_ON;
        }
        // The same mapping and failure rule apply to lastErrorCode.
        throw new AssertionError(lastErrorCode);
    }
}
