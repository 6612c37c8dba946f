/*
 * Runs one eSIM provisioning call against the RDM gRPC service at a time and turns its errors into
 * result messages. provision claims the running flag at the start and releases it in finally. A
 * concurrent call gets an already-running result and leaves the flag held by the active call
 * alone. The call runs under a timeout taken from the request. A timeout, a gRPC status error or a
 * missing terminal status each notify the state sink and then become a failure result. wipeOutEsim
 * is a separate loop-mode step that returns a result only when the wipe-out fails.
 */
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
        // A caller that loses the race returns before the try, so the finally below does not clear
        // the flag held by the running call.
        if (!running.compareAndSet(false, true)) {
            LOGGER.e().H(276).n("ProvisioningExecutor is already running")
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(6, builder)
            RequestHeaders.setLabel("PROVISIONING_ALREADY_RUNNING", builder)
            return RequestHeaders.buildEvent(builder)
        }
        LOGGER.c().H(271).n("Executing ProvisioningExecutor")
        rdmClient.onSendActivationCodeToRdmcore()
        // A missing config, a missing timeout, or a value of zero or less falls back to 300
        // seconds; for example, 45 gives 45000 ms and 0 gives 300000 ms.
        val rawSeconds = request.provisioningConfig?.timeout?.seconds ?: 0L
        val secondsLong = rawSeconds.takeIf { it > 0 } ?: 300L
        val timeout = secondsLong * 1000L
        LOGGER.c().H(272).p("Provisioning timeout: %d seconds.", secondsLong)
        val apiRequest = ProtoLiteMessageOne.DEFAULT_INSTANCE.newBuilderForType().build() as ProtoLiteMessageOne

        return try {
            // Catching TimeoutCancellationException turns an expired timeout into a result instead
            // of cancelling the caller. Exceptions other than the three caught here propagate.
            // The call body is ProvisionEsimLambda.
            @Suppress("UNCHECKED_CAST")
            withTimeout(timeout,
                ProvisionEsimLambda(this, apiRequest, null) as suspend CoroutineScope.() -> EsimResult)
        } catch (e: TimeoutCancellationException) {
            LOGGER.d().g(e).H(273).n("RDM gRPC call timed out")
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(7, builder)
            // The label carries the seconds used, for example RDM_PROVISIONING_TIMEOUT_300s for
            // the default.
            RequestHeaders.setLabel("RDM_PROVISIONING_TIMEOUT_" + secondsLong + "s", builder)
            RequestHeaders.buildEvent(builder)
        } catch (e: StatusException) {
            LOGGER.d().g(e).H(274).n("RDM gRPC call failed")
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(6, builder)
            RequestHeaders.setLabel("RDM_SERVICE_CONNECTION_ERROR_" + e.message, builder)
            RequestHeaders.buildEvent(builder)
        } catch (e: NoSuchElementException) {
            LOGGER.d().g(e).H(275).n("RDM flow did not emit a terminal status")
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(6, builder)
            RequestHeaders.setLabel("RDM_DID_NOT_FINISH_" + e.message, builder)
            RequestHeaders.buildEvent(builder)
        } finally {
            running.set(false)
        }
    }

    override fun cancel() {
        // Clears the flag only if it was set, and logs which case applied; nothing else is done
        // here.
        val wasRunning = running.compareAndSet(true, false)
        if (wasRunning) {
            LOGGER.c().H(270).n("Cancelling ProvisioningExecutor.")
        } else {
            LOGGER.e().H(269).n("ProvisioningExecutor is not running.")
        }
    }

    override fun isRunning(): Boolean = running.get()

    /**
     * Returns null outside loop mode and after a successful wipe-out, so a non-null value always
     * means failure: type 8, with the status name in the label and source attached as payload.
     * Errors thrown by the service call propagate to the caller.
     */
    suspend fun wipeOutEsim(source: ProtoLiteMessageTwo): EsimResult? {
        if (!config.isDebugMode) {
            return null
        }
        LOGGER.c().H(277).n("eSIM loop mode enabled, calling wipeOutEsim.")
        val wipeOutRequest = ProtoLiteMessageThree.DEFAULT_INSTANCE.newBuilderForType().build() as ProtoLiteMessageThree
        val response = rdmService.wipeOutEsim(wipeOutRequest, Metadata())
        val wipeOutStatus = EsimWipeOutStatus.fromCode(response.revision) ?: EsimWipeOutStatus.UNRECOGNIZED
        if (wipeOutStatus != EsimWipeOutStatus.ESIM_WIPE_OUT_SUCCESS) {
            LOGGER.e().H(278).q("eSIM wipeOutEsim failed with status: %s.", wipeOutStatus)
            rdmClient.onRdmcoreResponseFail()
            val builder = EsimResult.DEFAULT_INSTANCE.newBuilderForType()
            RequestHeaders.setType(8, builder)
            RequestHeaders.setLabel("RDM_WIPEOUT_FAILED_" + wipeOutStatus.name, builder)
            RequestHeaders.setPayload(source, builder)
            return RequestHeaders.buildEvent(builder)
        }
        LOGGER.c().H(279).n("eSIM wipeOutEsim success.")
        return null
    }

    companion object {
        val LOGGER = LoggerFactory.forName("aed")
    }
}
