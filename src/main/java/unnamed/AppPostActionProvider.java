/*
 * Maps the integer post-action modes held in the shared OtaSettings singleton to PostActionType
 * values, with one method for a successful update and one for a failed one. Each call reads the
 * setting afresh through OtaSettings.getInstance, logs it, then switches on it.
 */
package unnamed;

import android.content.Context;

import javax.inject.Inject;

/** Provider for OTA update post-actions. */
public class AppPostActionProvider implements PostActionProvider {

    private static final LoggerFactory logger = LoggerFactory.forName("aap");

    private final Context context;

    @Inject
    public AppPostActionProvider(Context context) {
        this.context = context;
    }

    @Override
    public final PostActionType getSuccessPostAction() {
        int mode = OtaSettings.getInstance(context).successPostAction;
        logger.atInfo().withSiteId(374).log("NFC post-action on successful update:%d", mode);
        // The stored integer is not the enum's value field: -1 gives NONE (value 0) and 0 gives
        // FACTORY_RESET (value 1). RECHARGE is never returned, and any integer outside -1 to 2
        // throws AssertionError.
        switch (mode) {
            case -1: return PostActionType.NONE;
            case 0: return PostActionType.FACTORY_RESET;
            case 1: return PostActionType.SHUTDOWN;
            case 2: return PostActionType.KEEP_POWERED_ON;
            default: throw new AssertionError(mode);
        }
    }

    @Override
    public final PostActionType getFailedPostAction() {
        int mode = OtaSettings.getInstance(context).failurePostAction;
        logger.atInfo().withSiteId(373).log("NFC post-action on failed update:%d", mode);
        switch (mode) {
            case -1: return PostActionType.NONE;
            case 0: return PostActionType.FACTORY_RESET;
            case 1: return PostActionType.SHUTDOWN;
            case 2: return PostActionType.KEEP_POWERED_ON;
            default: throw new AssertionError(mode);
        }
    }
}
