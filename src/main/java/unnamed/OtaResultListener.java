/*
 * Receives an OTA status along with an optional payload state.
 */
package unnamed;

import java.util.Optional;

public interface OtaResultListener {
  public void onResult(OtaStatus2 otaHelperResult, Optional payloadStateOpt);
}
