/*
 * Callback receiving a payload OtaStatus2 with optional extra result text.
 */
package unnamed;

import java.util.Optional;

public interface PayloadStateListener {

  void onPayloadState(OtaStatus2 state, Optional<String> inResult);
}
