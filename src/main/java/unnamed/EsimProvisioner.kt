/*
 * Runs one eSIM provisioning pass and reports its result. runAndReport first checks the stored RDM
 * state and either builds an early result or calls provisionEsim. provisionEsim waits for the
 * downloader's callback and, after a successful download, passes control to provisionAfterWifi,
 * which checks for internet on the connected network before the executor provisions. Every path
 * that gets an outcome ends in reporter.report. The stored provisioned flag is set only after a
 * result that isEsimSuccess accepts. handlePostAction is called separately to undo setup and apply
 * the requested power action.
 */
package unnamed

import android.content.Context
import com.google.android.factoryota.route.RouteInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The [EsimProvisioner] class is responsible for provisioning eSIM profiles.
 */
class EsimProvisioner
@Inject
constructor(
  @ApplicationContext val context: Context,
  val downloader: ProvisioningListener,
  private val networkValidator: NetworkValidator,
  val executor: EsimExecutor,
  val reporter: ResultReporter2,
  postActionPolicy: PostActionPolicy,
  val powerController: ActionController,
  val deviceSettings: OtaStatus,
  val statusStore: FactoryOtaControl,
  val scheduler: CoroutineScope,
  private val rdmStatus: ProvisioningStateStore,
  private val rdmClient: EsimStateSink,
  val config: FactoryOtaConfiguration,
  val timeSource: Clock
) {

  val running = AtomicBoolean(false)

  var esimState: Job? = null

  var lastRunTime = 0L

  // Returns a holder with the run's Result and whatever report and connection info were set before
  // any failure; both stay null if the failure came first. Reporting runs inside runCatching, so
  // an exception from the reporter is captured rather than thrown.
  suspend fun runAndReport(): ProvisioningResultHolder {
    var reportRequest: EsimResult? = null
    var connectionInfo: ConnectedInfo? = null

    return runCatching<Unit> {
      // Loop mode clears the flag before the checks below, so the already-provisioned branch sees
      // the cleared value.
      if (config.isDebugMode) {
        LOGGER.c()
          .H(242)
          .n("eSIM loop mode enabled, reset esimProvisioned to false.")
        rdmStatus.setEsimProvisioned(false)
      }

      // The checks run in order: a missing RDM takes precedence over an existing provisioning, and
      // a download starts only when both checks pass. The two early branches carry no connection
      // info.
      val outcome = when {
        !rdmStatus.isFinishResult() -> {
          LOGGER.c()
            .H(224)
            .n("RDM is not installed yet, report failure.")
          rdmClient.onRdmNotInstalled()
          val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
          RequestHeaders.setType(5, builder)
          RequestHeaders.setLabel("RDM_IS_NOT_INSTALLED_YET", builder)
          ProvisionOutcome(
            RequestHeaders.buildEvent(builder),
            null
          )
        }
        rdmStatus.isEsimProvisioned() -> {
          LOGGER.c()
            .H(223)
            .n("eSIM is already provisioned, report success.")
          rdmClient.onAlreadyProvisioned()
          val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
          RequestHeaders.setType(3, builder)
          RequestHeaders.setLabel("ESIM_IS_ALREADY_PROVISIONED", builder)
          ProvisionOutcome(
            RequestHeaders.buildEvent(builder),
            null
          )
        }
        else -> {
          provisionEsim()
        }
      }

      reportRequest = outcome.reportRequest
      connectionInfo = outcome.connectionInfo

      LOGGER.c()
        .H(241)
        .n("Step 3: Reporting Result.")
      ClientLogManager.logEvent(46)
      reporter.report(connectionInfo, reportRequest)
    }.onFailure {
      // Cancellation is rethrown so the caller's coroutine still cancels; every other exception
      // stays inside the returned holder.
      if (it is CancellationException) throw it
    }.let {
      ProvisioningResultHolder(it, reportRequest, connectionInfo)
    }
  }

  // Suspends until the downloader hands its result to the continuation, and resets the downloader
  // if the wait is cancelled. A failed download passes through its own report, while a success
  // goes on to the internet check and provisioning; both outcomes keep the download's connection
  // info.
  suspend fun provisionEsim(): ProvisionOutcome {
    LOGGER.c()
      .H(225)
      .n("Step 1: Download eSIM provisioning data")
    return suspendCancellableCoroutine<ProvisioningDataResult> { cont ->
      cont.invokeOnCancellation { downloader.reset() }
      downloader.reportResult(ContinuationCallback(cont))
    }.let {
      when (it) {
        is ProvisioningFailure -> {
          ClientLogManager.logEvent(37)
          LOGGER.c()
            .H(227)
            .n("eSIM provisioning data download failed.")
          // in this step, bypass provisioning and report the result.
          LOGGER.c()
            .H(228)
            .n("Step 2a: Skipping provisioning due to download failure.")
          ProvisionOutcome(it.report, it.connectionInfo)
        }
        is ProvisioningSuccess -> {
          ClientLogManager.logEvent(36)
          LOGGER.c()
            .H(226)
            .n("eSIM provisioning data download successful.")
          // provision eSIM after WiFi connection.
          val result = provisionAfterWifi(it)
          ProvisionOutcome(result, it.connectionInfo)
        }
      }
    }
  }

  // Waits up to 60 seconds for validated internet on the network the download used. Without it,
  // the function returns a type 4 result and the executor is never called. With it, the function
  // logs success or failure and returns the executor's result unchanged.
  suspend fun provisionAfterWifi(
    successProvisioningResult: ProvisioningSuccess
  ): EsimResult {
    val hasInternet = networkValidator.validate(
      successProvisioningResult.connectionInfo.network,
      Duration.ofSeconds(60))

    // Check internet connectivity after wifi connection.
    if (!hasInternet) {
      // Report internet connection failure.
      ClientLogManager.logEvent(37)
      LOGGER.e()
        .H(235)
        .n("No internet connection after wifi connection.")
      LOGGER.c()
        .H(236)
        .n("Step 2a: Skipping provisioning due to no internet.")
      val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
      RequestHeaders.setType(4, builder)
      RequestHeaders.setLabel("NO_INTERNET_AFTER_WIFI_CONNECTED", builder)
      return RequestHeaders.buildEvent(builder)
    } else {
      LOGGER.c()
        .H(234)
        .n("Step 2b: Provisioning eSIM.")
      // Provisioning using provisionData.
      ClientLogManager.logEvent(41)
      val result = executor.provision(successProvisioningResult.response)
      if (isEsimSuccess(result)) {
        ClientLogManager.logEvent(43)
        // In eSIM loop mode the provisioned flag stays false so provisioning can run again.
        rdmStatus.setEsimProvisioned(!config.isDebugMode)
      } else {
        ClientLogManager.logEvent(42)
      }
      return result
    }
  }

  /**
   * Cleans up after provisioning and handles the post action type.
   *
   * @return false for the post action types that are not handled here, true otherwise
   */
  fun handlePostAction(actionResult: ActionResult): Boolean {
    // This cleanup runs for every action type, because it happens before the type is read.
    ClientLogManager.logEvent(32)
    ClientLogManager.saveClientLog(context)
    val wifiManager = WifiManagerAdapter.getInstance(context)
    wifiManager.setVerboseLogging(false)

    // Reset RouteInfo
    RouteInfo.clearSavedRouteInfo(context)

    deviceSettings.resume()

    val postActionType = actionResult.postActionType
    // Switches on the enum ordinal: 0 shuts down, 1 and 2 return false for the caller to handle, 3
    // keeps power on, and a null type or any other ordinal is only logged. Every case except 1 and
    // 2 returns true.
    when (postActionType?.ordinal) {
      0 -> {
        // No action specified, default to shutdown.
        LOGGER.c()
          .H(231)
          .n("Post action type is NONE, default to shutdown.")
        powerController.shutDown()
      }
      1, 2 -> {
        LOGGER.c()
          .H(232)
          .q("Post action type is %s.", postActionType)
        return false
      }
      3 -> {
        LOGGER.c()
          .H(233)
          .n("Post action type is KEEP_POWERED_ON.")
      }
      else -> {
        LOGGER.d()
          .H(230)
          .q(
            "Unhandled post action type: %s. ESIM mode doesn't support.",
            postActionType
          )
      }
    }
    return true
  }

  companion object {
    val LOGGER = LoggerFactory.forName("adp")

    /**
     * Past the guard, a missing provision result falls back to the default instance and an unknown
     * code becomes UNRECOGNIZED; only ESIM_SUCCESS gives true. A result with bitField 0 returns
     * false whatever its status.
     */
    fun isEsimSuccess(result: EsimResult): Boolean {
      // The eSIM status is only checked for outcome 2 with a provision result set.
      if (JsonUtils.mapTokenType(result.outcome) == 2 &&
        (result.bitField and 1) != 0
      ) {
        val provisionResult = result.provisionResult ?: ProtoLiteMessageTwo.DEFAULT_INSTANCE
        val status = EsimProvisionStatus.fromCode(provisionResult.revision)
          ?: EsimProvisionStatus.UNRECOGNIZED
        return status == EsimProvisionStatus.ESIM_SUCCESS
      }
      return false
    }
  }
}
