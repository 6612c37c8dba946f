package unnamed

import io.grpc.StatusException
import io.grpc.Metadata
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class ProvisioningExecutorImpl @Inject constructor(
    val rdmClient: EsimStateSink,
    val rdmService: ChannelProvider,
    private val config: FactoryOtaConfiguration
) : EsimExecutor {
    private val running = AtomicBoolean(false)

    override suspend fun provision(request: ProvisionDataResponse): EsimResult {
        // Only one provisioning runs at a time. A rejected caller returns before the try, so it
        // never resets the flag; the active call's finally still owns the reset.
        if (!running.compareAndSet(false, true)) {
            LOGGER.atSevere().withSiteId(276).log("ProvisioningExecutor is already running")
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(6, builder)
            RequestHeaders.setLabel("PROVISIONING_ALREADY_RUNNING", builder)
            return RequestHeaders.buildEvent(builder)
        }
        LOGGER.atInfo().withSiteId(271).log("Executing ProvisioningExecutor")
        rdmClient.onSendActivationCodeToRdmcore()
        // The timeout in seconds comes from the request; missing, zero or negative means 300. For
        // example, 120 gives 120000 ms.
        val rawSeconds = request.provisioningConfig?.timeout?.seconds ?: 0L
        val secondsLong = rawSeconds.takeIf { it > 0 } ?: 300L
        val timeout = secondsLong * 1000L
        LOGGER.atInfo().withSiteId(272).log("Provisioning timeout: %d seconds.", secondsLong)
        val apiRequest = ProtoLiteMessageOne.DEFAULT_INSTANCE.newBuilderForType().build() as ProtoLiteMessageOne

        return try {
            // Catching TimeoutCancellationException turns an expired timeout into a result instead
            // of cancelling the caller. Exceptions other than the three caught here propagate.
            // The call body is ProvisionEsimLambda.
            @Suppress("UNCHECKED_CAST")
            withTimeout(timeout,
                ProvisionEsimLambda(this, apiRequest, null) as suspend CoroutineScope.() -> EsimResult)
        } catch (e: TimeoutCancellationException) {
            LOGGER.atWarning().withCause(e).withSiteId(273).log("RDM gRPC call timed out")
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(7, builder)
            RequestHeaders.setLabel("RDM_PROVISIONING_TIMEOUT_" + secondsLong + "s", builder)
            RequestHeaders.buildEvent(builder)
        } catch (e: StatusException) {
            LOGGER.atWarning().withCause(e).withSiteId(274).log("RDM gRPC call failed")
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(6, builder)
            RequestHeaders.setLabel("RDM_SERVICE_CONNECTION_ERROR_" + e.message, builder)
            RequestHeaders.buildEvent(builder)
        } catch (e: NoSuchElementException) {
            LOGGER.atWarning().withCause(e).withSiteId(275).log("RDM flow did not emit a terminal status")
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(6, builder)
            RequestHeaders.setLabel("RDM_DID_NOT_FINISH_" + e.message, builder)
            RequestHeaders.buildEvent(builder)
        } finally {
            // This runs on every exit path, so a failed or throwing call never leaves the executor
            // marked running.
            running.set(false)
        }
    }

    override fun cancel() {
        val wasRunning = running.compareAndSet(true, false)
        if (wasRunning) {
            LOGGER.atInfo().withSiteId(270).log("Cancelling ProvisioningExecutor.")
        } else {
            LOGGER.atSevere().withSiteId(269).log("ProvisioningExecutor is not running.")
        }
    }

    override fun isRunning(): Boolean = running.get()

    /**
     * Returns null when loop mode is off or the wipe-out succeeds. Only a failed wipe-out returns
     * a result, and that result carries source as its provision result.
     */
    suspend fun wipeOutEsim(source: ProtoLiteMessageTwo): EsimResult? {
        if (!config.isDebugMode) {
            return null
        }
        LOGGER.atInfo().withSiteId(277).log("eSIM loop mode enabled, calling wipeOutEsim.")
        val wipeOutRequest = ProtoLiteMessageThree.DEFAULT_INSTANCE.newBuilderForType().build() as ProtoLiteMessageThree
        val response = rdmService.wipeOutEsim(wipeOutRequest, Metadata())
        val wipeOutStatus = EsimWipeOutStatus.fromCode(response.revision) ?: EsimWipeOutStatus.UNRECOGNIZED
        if (wipeOutStatus != EsimWipeOutStatus.ESIM_WIPE_OUT_SUCCESS) {
            LOGGER.atSevere().withSiteId(278).log("eSIM wipeOutEsim failed with status: %s.", wipeOutStatus)
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(8, builder)
            RequestHeaders.setLabel("RDM_WIPEOUT_FAILED_" + wipeOutStatus.name, builder)
            RequestHeaders.setPayload(source, builder)
            return RequestHeaders.buildEvent(builder)
        }
        LOGGER.atInfo().withSiteId(279).log("eSIM wipeOutEsim success.")
        return null
    }

    companion object {
        val LOGGER = LoggerFactory.forName("aed")
    }
}
