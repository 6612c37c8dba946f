/*
 * Callback that receives the final OtaState of an update step and an optional detail string.
 */
package unnamed;

import java.util.Optional;

public interface OtaHelperListener {
    void onOtaHelperResult(OtaState otaState, Optional<String> optional);
}
