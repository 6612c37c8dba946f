/*
 * Contract for recording OTA progress: start markers per phase, mapping outcome states to stored
 * progress or error codes, a reset, and reading the stored status text.
 */
package unnamed;

import java.util.Optional;

public interface OtaController2 {
	void startFirstPayloadProcess();
	void updateFirstPayloadState(OtaState otaState, Optional optional);
	void updateReportUpToDateProcess(OtaState otaState);
    void startSecondPayloadUpdate();
    void resetProgress();
    void updateSecondPayloadState(OtaState otaState, Optional optional);
    void updateErrorReportState(OtaState otaState);
    String getStatusString();
    void startFirstPayloadUpdate();
}
