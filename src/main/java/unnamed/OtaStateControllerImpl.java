/*
 * Turns OTA progress callbacks into codes written to an OtaStateStore. The start callbacks write a
 * fixed main state or error state, while the update methods map an OtaStatus2 ordinal to a
 * main-state code. Two methods also branch on the current process type from the provider and
 * accept only ordinal 0, the first payload, and 2, the up-to-date report. Any unmapped status or
 * process type is only logged, so the stored state stays as it was. getStatus reads the stored
 * state back as a string.
 */
package unnamed;

import java.util.Optional;

import java.util.Objects;

import javax.inject.Inject;

/** Records the states of the OTA process into the persist property. */
public final class OtaStateControllerImpl implements OtaStateController {
  private static final aug logger = aug.i("aip");

  /**
   * Queried on every call, so the branch taken follows the current process type, not the one at
   * construction.
   */
  private final ProcessTypeProvider deviceInfo;

  /**
   * Every write goes here; this class keeps no state of its own.
   */
  private final OtaStateStore stateSink;

  @Inject
  public OtaStateControllerImpl(ProcessTypeProvider deviceInfo, OtaStateStore stateSink) {
    // Null dependencies fail at once here rather than on first use.
    this.deviceInfo = Objects.requireNonNull(deviceInfo);
    this.stateSink = Objects.requireNonNull(stateSink);
  }

  @Override
  public String getStatus() {
    return stateSink.getState();
  }

  @Override
  public void onFirstPayloadStarted() {
    // Starting the first payload writes error state 3 rather than a main-state code.
    stateSink.setErrorState(3);
  }

  @Override
  public void onFirstPayloadUpdating() {
    // Uses the static two-argument helper, unlike the payload-result methods, which call the
    // instance setMainState with an extra Optional.
    OtaStateStore.setMainState(
        stateSink, MainStateCode.START_TO_UPDATE_1ST_FIRST_PAYLOAD);
  }

  @Override
  public void onReportUpToDateStarted() {
    // Process type ordinal 0 is the first payload process, 2 the up-to-date report.
    switch (deviceInfo.getProcessType().ordinal()) {
      case 0:
        OtaStateStore.setMainState(
            stateSink, MainStateCode.START_TO_DOWNLOAD_IN_1ST_PAYLOAD_PROCESS);
        break;
      case 2:
        OtaStateStore.setMainState(
            stateSink, MainStateCode.START_TO_REPORT_UP_TO_DATE);
        break;
      // Process type 1 or any other ordinal writes nothing.
      default:
        logger
            .e()
            .H(639)
            .n(
                "Incorrect usage of this API. It is only intended for handling the first payload"
                    + " and reporting the up-to-date process.");
    }
  }

  @Override
  public void onSecondPayloadStarted() {
    OtaStateStore.setMainState(
        stateSink, MainStateCode.START_TO_UPDATE_2ND_PAYLOAD_PROCESS);
  }

  @Override
  public void updateErrorReportState(OtaStatus2 error) {
    // Several statuses share one code: ordinals 1 and 4 both write error state 4, and 5 and 6 both
    // write 5; 21 writes 10 and 22 writes 9.
    switch (error.ordinal()) {
      case 1:
      case 4:
        stateSink.setErrorState(4);
        break;
      case 5:
      case 6:
        stateSink.setErrorState(5);
        break;
      case 21:
        stateSink.setErrorState(10);
        break;
      case 22:
        stateSink.setErrorState(9);
        break;
      // Every other status, including ordinal 0, is logged and dropped.
      default:
        logger
            .e()
            .H(640)
            .q(
                "%s does not support dumping into the persist property in updateErrorReportState"
                    + " method.",
                error);
    }
  }

  @Override
  public void updateFirstPayloadState(OtaStatus2 state, Optional<String> payload) {
    // Only ordinals 23 and 24 are recorded, and the optional payload text is stored with the code;
    // for example, status 24 with Optional.of("x") writes FAILED_TO_UPDATE_1ST_PAYLOAD_PAYLOAD
    // together with x.
    switch (state.ordinal()) {
      case 23:
        stateSink.setMainState(MainStateCode.SUCCESSFULLY_1ST_PAYLOAD_UPDATE, payload);
        break;
      case 24:
        stateSink.setMainState(
            MainStateCode.FAILED_TO_UPDATE_1ST_PAYLOAD_PAYLOAD, payload);
        break;
      default:
        logger
            .e()
            .H(642)
            .q(
                "%s does not support dumping into the persist property in updateFirstPayloadState"
                    + " method",
                state);
    }
  }

  @Override
  public void updateReportUpToDateState(OtaStatus2 state) {
    // The same status can map to different codes by process: ordinal 16 writes
    // SERVER_RESPONSE_UP_TO_DATE_IN_1ST_PAYLOAD_PROCESS when the process ordinal is 0, but
    // SUCCESSFULLY_REPORT_UP_TO_DATE when it is 2.
    switch (deviceInfo.getProcessType().ordinal()) {
      case 0:
        switch (state.ordinal()) {
          case 1:
          case 4:
            OtaStateStore.setMainState(
                stateSink, MainStateCode.FAILED_TO_ESTABLISH_WIFI_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 9:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode
                    .FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_INVALID_ROUTE_INFO_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 10:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode
                    .FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_NETWORK_EXCEPTION_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 11:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode
                    .FAILED_TO_OBTAIN_ROUTE_INFO_FAILED_DUE_TO_SERVER_REJECTION_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 13:
            OtaStateStore.setMainState(
                stateSink, MainStateCode.FAILED_TO_DUMP_OTA_IMAGE_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 5:
          case 6:
            OtaStateStore.setMainState(
                stateSink, MainStateCode.FAILED_TO_ESTABLISH_HTTP_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 19:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode.FAILED_TO_DOWNLOAD_DUE_TO_NETWORK_EXCEPTION_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 16:
            OtaStateStore.setMainState(
                stateSink, MainStateCode.SERVER_RESPONSE_UP_TO_DATE_IN_1ST_PAYLOAD_PROCESS);
            break;
          case 18:
            OtaStateStore.setMainState(
                stateSink, MainStateCode.SERVER_REJECT_IN_1ST_PAYLOAD_PROCESS);
            break;
          default:
            logger
                .e()
                .H(641)
                .q(
                    "%s does not support dumping into the persist property in updateFirstPayloadState"
                        + " method.",
                    state);
        }
        break;
      case 2:
        // The up-to-date report branch accepts fewer statuses: ordinals 10 and 19 share the
        // network-exception code here, though the first-payload branch gives them separate codes,
        // and 9, 11, 13 and 18 are only logged.
        switch (state.ordinal()) {
          case 1:
          case 4:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode.FAILED_TO_ESTABLISH_WIFI_IN_REPORT_UP_TO_DATE_PROCESS);
            break;
          case 5:
          case 6:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode.FAILED_TO_ESTABLISH_HTTP_IN_REPORT_UP_TO_DATE_PROCESS);
            break;
          case 10:
          case 19:
            OtaStateStore.setMainState(
                stateSink,
                MainStateCode.FAILED_TO_REPORT_UP_TO_DATE_DUE_TO_NETWORK_EXCEPTION);
            break;
          case 16:
            OtaStateStore.setMainState(
                stateSink, MainStateCode.SUCCESSFULLY_REPORT_UP_TO_DATE);
            break;
          default:
            logger
                .e()
                .H(644)
                .q(
                    "%s does not support dumping into the persist property in"
                        + " updateReportUpToDateProcess method.",
                    state);
        }
        break;
      // Any process type other than 0 or 2 writes nothing.
      default:
        logger
            .e()
            .H(643)
            .n(
                "Incorrect usage of this API. It is only intended for handling the first payload"
                    + " and reporting the up-to-date process.");
    }
  }

  @Override
  public void updateSecondPayloadState(OtaStatus2 state, Optional<String> payload) {
    // Follows updateFirstPayloadState but uses the second-payload codes; the payload Optional is
    // passed through unchanged.
    switch (state.ordinal()) {
      case 23:
        stateSink.setMainState(MainStateCode.SUCCESSFULLY_UPDATE_2ND_PAYLOAD, payload);
        break;
      case 24:
        stateSink.setMainState(MainStateCode.FAILED_TO_UPDATE_2ND_PAYLOAD, payload);
        break;
      default:
        logger
            .e()
            .H(645)
            .q(
                "%s does not support dumping into the persist property in updateSecondPayloadState"
                    + " method.",
                state);
    }
  }
}
