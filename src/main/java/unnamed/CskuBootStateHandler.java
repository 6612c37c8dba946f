/*
 * Records the progress and errors of the first and second CSKU boot processes in an OtaStateStore
 * as the ReportingStatsSink callbacks arrive. Most callbacks read the current process type and
 * write a main-state code for the 1st or 2nd boot. For any other process type they log an error
 * and write nothing. onRetry and updateWifiStateOnly instead write a numeric error state whatever
 * the process type is. Enum values with no mapping are logged and leave the stored state
 * unchanged.
 */
package unnamed;

import javax.inject.Inject;

public final class CskuBootStateHandler implements ReportingStatsSink {
  private static final LoggerFactory logger = LoggerFactory.getLogger("acp");
  /**
   * Read anew on every callback rather than cached, so each write follows the process type at the
   * moment of the call.
   */
  private final ProcessTypeProvider processTypeProvider;
  private final OtaStateStore stateService;

  @Inject
  public CskuBootStateHandler(ProcessTypeProvider processTypeProvider, OtaStateStore stateService) {
    processTypeProvider.getClass();
    stateService.getClass();
    this.processTypeProvider = processTypeProvider;
    this.stateService = stateService;
  }

  /**
   * Writes the server-up-to-date main state for the current boot: ordinal 4 picks the 1st-boot
   * code and 5 the 2nd-boot code.
   */
  @Override
  public final void onStart() {
    // Process type ordinals 4 and 5 are the 1st and 2nd CSKU boot processes.
    switch (processTypeProvider.getProcessType().ordinal()) {
      case 4:
        OtaStateStore.setMainState(stateService, MainStateCode.SERVER_RESPONSE_UP_TO_DATE_IN_1ST_CSKU_BOOT_PROCESS);
        break;
      case 5:
        OtaStateStore.setMainState(stateService, MainStateCode.SERVER_RESPONSE_UP_TO_DATE_IN_2ND_CSKU_BOOT_PROCESS);
        break;
      default:
        ((LogMessage) logger.atError().withCode(166))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        break;
    }
  }

  /**
   * Writes the start-of-boot-process main state, with the same 4/5 split as onStart.
   */
  @Override
  public final void onStop() {
    switch (processTypeProvider.getProcessType().ordinal()) {
      case 4:
        OtaStateStore.setMainState(stateService, MainStateCode.START_1ST_CSKU_BOOT_PROCESS);
        break;
      case 5:
        OtaStateStore.setMainState(stateService, MainStateCode.START_2ND_CSKU_BOOT_PROCESS);
        break;
      default:
        ((LogMessage) logger.atError().withCode(167))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        break;
    }
  }

  /**
   * Writes error state 3 without checking the process type, so it also takes effect outside the
   * two CSKU boots.
   */
  @Override
  public final void onRetry() {
    this.stateService.setErrorState(3);
  }

  /**
   * Records that writing CSKU data has started in the current boot.
   */
  @Override
  public final void onFinish() {
    switch (this.processTypeProvider.getProcessType().ordinal()) {
      case 4:
        OtaStateStore.setMainState(this.stateService, MainStateCode.START_TO_WRITE_CSKU_DATA_IN_1ST_BOOT_PROCESS);
        break;
      case 5:
        OtaStateStore.setMainState(this.stateService, MainStateCode.START_TO_WRITE_CSKU_DATA_IN_2ND_BOOT_PROCESS);
        break;
      default:
        ((LogMessage) logger.atError().withCode(168))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        break;
    }
  }

  /**
   * Success maps to error state 10 and a network exception to 9; REPORT_ERROR_CANCELED reaches the
   * default branch and is only logged. A null argument throws NullPointerException from the enum
   * switch.
   */
  @Override
  public final void updateErrorReportResult(ReportErrorResult reportErrorResult) {
    switch (reportErrorResult) {
      case REPORT_ERROR_SUCCESS:
        this.stateService.setErrorState(10);
        break;
      case REPORT_ERROR_NETWORK_EXCEPTION:
        this.stateService.setErrorState(9);
        break;
      default:
        ((LogMessage) logger.atError().withCode(173))
                .logf("%s does not support dumping into the persist property in [updateErrorReportResultState] method.", reportErrorResult);
        break;
    }
  }

  /**
   * Two-level mapping: the process type picks the boot, then ObtainConfigStatus ordinal 2 gives
   * the invalid-route-info code and ordinal 1 the server-rejection code. Example: ordinal 1 during
   * process type 5 stores the 2nd-boot server-rejection state.
   */
  @Override
  public final void updateObtainConfigState(ObtainConfigStatus obtainConfigStatus) {
    MainStateCode mainStateCode;
    switch (this.processTypeProvider.getProcessType().ordinal()) {
      case 4: {
        switch (obtainConfigStatus.ordinal()) {
          case 2:
            mainStateCode = MainStateCode.FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_INVALID_ROUTE_INFO_IN_1ST_CSKU_BOOT_PROCESS;
            break;
          case 1:
            mainStateCode = MainStateCode.FAILED_TO_OBTAIN_ROUTE_INFO_FAILED_DUE_TO_SERVER_REJECTION_IN_1ST_CSKU_BOOT_PROCESS;
            break;
          default:
            ((LogMessage) logger.atError().withCode(169))
                    .logf("%s does not support dumping into the persist property in [update1stObtainConfigState] method.", obtainConfigStatus);
            // Returns before setMainState, so an unmapped status leaves the stored state
            // untouched.
            return;
        }
        OtaStateStore.setMainState(stateService, mainStateCode);
        break;
      }
      case 5: {
        switch (obtainConfigStatus.ordinal()) {
          case 2:
            mainStateCode = MainStateCode.FAILED_TO_OBTAIN_ROUTE_INFO_DUE_TO_INVALID_ROUTE_INFO_IN_2ND_CSKU_BOOT_PROCESS;
            break;
          case 1:
            mainStateCode = MainStateCode.FAILED_TO_OBTAIN_ROUTE_INFO_FAILED_DUE_TO_SERVER_REJECTION_IN_2ND_CSKU_BOOT_PROCESS;
            break;
          default:
            ((LogMessage) logger.atError().withCode(171))
                    .logf("%s does not support dumping into the persist property in [update2ndObtainConfigState] method.", obtainConfigStatus);
            return;
        }
        OtaStateStore.setMainState(stateService, mainStateCode);
        break;
      }
      default:
        ((LogMessage) logger.atError().withCode(174))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        return;
    }
  }

  /**
   * Same two-level mapping for connection errors: WifiConnectError ordinal 0 records a WiFi
   * failure and ordinal 1 an HTTP failure for the current boot; unmapped errors return without
   * writing.
   */
  @Override
  public final void updateWifiState(WifiConnectError wifiConnectError) {
    MainStateCode mainStateCode;
    switch (this.processTypeProvider.getProcessType().ordinal()) {
      case 4:
        switch (wifiConnectError.ordinal()) {
          case 1:
            mainStateCode = MainStateCode.FAILED_TO_ESTABLISH_HTTP_IN_1ST_CSKU_BOOT_PROCESS;
            break;
          case 0:
            mainStateCode = MainStateCode.FAILED_TO_ESTABLISH_WIFI_IN_1ST_CSKU_BOOT_PROCESS;
            break;
          default:
            ((LogMessage) logger.atError().withCode(170))
                    .logf("%s does not support dumping into the persist property in [update1stWifiStateUpdate] method.", wifiConnectError);
            return;
        }
        OtaStateStore.setMainState(stateService, mainStateCode);
        break;
      case 5:
        switch (wifiConnectError.ordinal()) {
          case 1:
            mainStateCode = MainStateCode.FAILED_TO_ESTABLISH_HTTP_IN_2ND_CSKU_BOOT_PROCESS;
            break;
          case 0:
            mainStateCode = MainStateCode.FAILED_TO_ESTABLISH_WIFI_IN_2ND_CSKU_BOOT_PROCESS;
            break;
          default:
            ((LogMessage) logger.atError().withCode(172))
                    .logf("%s does not support dumping into the persist property in [update2ndWifiStateUpdate] method.", wifiConnectError);
            return;
        }
        OtaStateStore.setMainState(stateService, mainStateCode);
        break;
      default:
        ((LogMessage) logger.atError().withCode(175))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        break;
    }
  }

  /**
   * Writes error state 4 for ordinal 0 and 5 for ordinal 1, whatever the process type; both boots
   * log under the same update1stWifiStateUpdate text.
   */
  @Override
  public final void updateWifiStateOnly(WifiConnectError wifiConnectError) {
    switch (wifiConnectError.ordinal()) {
      case 1:
        this.stateService.setErrorState(5);
        break;
      case 0:
        this.stateService.setErrorState(4);
        break;
      default:
        ((LogMessage) logger.atError().withCode(176))
                .logf("%s does not support dumping into the persist property in [update1stWifiStateUpdate] method.", wifiConnectError);
        break;
    }
  }

  /**
   * Records that writing CSKU data failed in the current boot.
   */
  @Override
  public final void onReset() {
    switch (this.processTypeProvider.getProcessType().ordinal()) {
      case 4:
        OtaStateStore.setMainState(this.stateService, MainStateCode.FAILED_TO_WRITE_CSKU_DATA_IN_1ST_BOOT_PROCESS);
        break;
      case 5:
        OtaStateStore.setMainState(this.stateService, MainStateCode.FAILED_TO_WRITE_CSKU_DATA_IN_2ND_BOOT_PROCESS);
        break;
      default:
        ((LogMessage) logger.atError().withCode(177))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        break;
    }
  }

  /**
   * Records that CSKU data was written successfully in the current boot.
   */
  @Override
  public final void onClear() {
    switch (this.processTypeProvider.getProcessType().ordinal()) {
      case 4:
        OtaStateStore.setMainState(this.stateService, MainStateCode.SUCCESSFULLY_WRITE_CSKU_DATA_IN_1ST_BOOT_PROCESS);
        break;
      case 5:
        OtaStateStore.setMainState(this.stateService, MainStateCode.SUCCESSFULLY_WRITE_CSKU_DATA_IN_2ND_BOOT_PROCESS);
        break;
      default:
        ((LogMessage) logger.atError().withCode(178))
                .log("Incorrect usage of this API. It is only intended for handling the 1st and 2nd CSKU update.");
        break;
    }
  }
}
