/*
 * Calls UpdateEngine.applyPayload and turns its outcome into an int: 0 when the call returns,
 * otherwise a code derived from the ServiceSpecificException. Both variants log the failure first.
 * Only the watch variant tells apart a payload already applied from one already in progress.
 */
package unnamed;

import android.content.Context;
import android.os.ServiceSpecificException;
import android.os.UpdateEngine;

public class UpdateEngineWrapper {
    private static final aug LOGGER = aug.i("ahy");
    public final Context context;
    public final UpdateEngine updateEngine;

    public UpdateEngineWrapper(Context context, UpdateEngine updateEngine) {
        this.context = context;
        this.updateEngine = updateEngine;
    }

    public final int applyPayload(String payloadUrl, long payloadOffset, long payloadSize, String[] headerKeyValuePairs) {
        try {
            updateEngine.applyPayload(payloadUrl, payloadOffset, payloadSize, headerKeyValuePairs);
            return 0;
        } catch (ServiceSpecificException e) {
            LogUtil.logWithCause("Fail to apply the payload.", '\u0254', (auf) LOGGER.d(), e);
            // Every failure here is 3, so this path never reports already-finished or
            // already-processing.
            return 3;
        }
    }

    public final int applyPayloadForWatch(String payloadUrl, long payloadOffset, long payloadSize, String[] headerKeyValuePairs) {
        try {
            updateEngine.applyPayload(payloadUrl, payloadOffset, payloadSize, headerKeyValuePairs);
            return 0;
        } catch (ServiceSpecificException e) {
            LogUtil.logWithCause("Fail to apply the payload.", '\u0255', (auf) LOGGER.d(), e);
            // Either the error code or the message text is enough for a match, and 66 is tested
            // before 65; any other failure gives 3.
            if (e.errorCode == 66 || e.getMessage().contains("waiting for reboot")) {
                ((auf) ((auf) LOGGER.c()).H(598)).n("Go APPLY_RESULT_ALREADY_FINISHED");
                return 2;
            } else if (e.errorCode == 65 || e.getMessage().contains("cancel it first")) {
                ((auf) ((auf) LOGGER.c()).H(599)).n("Go APPLY_RESULT_ALREADY_PROCESSING");
                return 1;
            } else {
                ((auf) ((auf) LOGGER.c()).H(600)).n("Go APPLY_RESULT_ERROR");
                return 3;
            }
        }
    }
}
