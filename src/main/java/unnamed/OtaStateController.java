package unnamed;

import java.util.Optional;

public interface OtaStateController {
  /**
   * Reports the OTA process state.
   *
   * @param state The {@link OtaStatus2} representing the state change.
   */
  void updateErrorReportState(OtaStatus2 state);

  /** Logs the start of payload updating. */
  void onFirstPayloadStarted();

  /**
   * Marks the start of the first payload update.
   */
  void onFirstPayloadUpdating();

  /** Logs the start of checking up-to-date process. */
  void onReportUpToDateStarted();

  /**
   * Marks the start of the second payload process.
   */
  void onSecondPayloadStarted();

  /**
   * Logs the state related to first payload.
   *
   * @param error The {@link OtaStatus2} representing the state change.
   * @param inResult Optional extra result information.
   */
  void updateFirstPayloadState(OtaStatus2 error, Optional<String> inResult);

  /**
   * Logs the error state related to checking up-to-date process.
   *
   * @param state The {@link OtaStatus2} representing the state change.
   */
  void updateReportUpToDateState(OtaStatus2 state);

  /**
   * Logs the state related to second payload.
   *
   * @param state The {@link OtaStatus2} representing the state change.
   * @param inResult Optional extra result information.
   */
  void updateSecondPayloadState(OtaStatus2 state, Optional<String> inResult);

  /**
   * Returns the recorded state as a string. The client log upload records it with event 31.
   */
  String getStatus();
}
