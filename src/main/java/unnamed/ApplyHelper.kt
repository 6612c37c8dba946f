/*
 * Runs one eSIM result report at a time and turns its outcome into a Kotlin Result. reportResult
 * claims an atomic flag and takes a generation token under a lock, logs the outcome name, and runs
 * the report body on the injected scope's coroutine context. Its finally block releases the flag
 * only if its token is still current. cancel clears the flag directly, and isReporting reads it.
 */
package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * A Hilt-injected helper that reports eSIM results, allowing only one report at a time.
 * Provides reportResult(), cancel() and isReporting().
 */
class ApplyHelper @Inject constructor(
    @ApplicationContext context: Context,
    val outcomeCollector: EsimServerClient,
    private val coroutineContextProvider: CoroutineScope
) : ConnectionRetrier {
    
    /**
     * True while a report holds the slot; it is checked and set under the same lock as generation,
     * so a claim and its token are taken together.
     */
    private val reporting = AtomicBoolean(false)
    /**
     * Counts claims; each report keeps the value it incremented to as its token (the first claim
     * gets 1), letting finally tell whether a newer claim has happened since.
     */
    private val generation = AtomicInteger(0)

    override suspend fun reportResult(connectedInfo: ConnectedInfo, result: EsimResult): Result<Unit> {
        // A second caller arriving while the flag is true fails at once with IllegalStateException
        // and never runs the report body.
        val token = synchronized(reporting) {
            if (!reporting.compareAndSet(false, true)) {
                reportError("Already reporting result")
                return Result.failure(IllegalStateException("Already reporting"))
            }
            generation.incrementAndGet()
        }
        // Codes 2 to 8 log by name; 0 and any other code log as UNRECOGNIZED.
        LOG.atInfo().withSiteId(310).log("Reporting eSIM result: %s", when (JsonUtils.mapTokenType(result.outcome)) {
            0 -> "UNRECOGNIZED"
            2 -> "ZOMBIE_OUTCOME_RDMCORE_CALLED"
            3 -> "ZOMBIE_OUTCOME_ALREADY_PROVISIONED_PRECHECK"
            4 -> "ZOMBIE_FAILURE_OTA_SERVER_WIFI_CONNECTION"
            5 -> "ZOMBIE_FAILURE_RDMCORE_NOT_INSTALLED"
            6 -> "ZOMBIE_FAILURE_RDMCORE_RPC_ERROR"
            7 -> "ZOMBIE_FAILURE_RDMCORE_TIMEOUT"
            8 -> "ZOMBIE_FAILURE_RDM_WIPE_ESIM_FAILED"
            else -> "UNRECOGNIZED"
        })
        try {
            // The report body (send, then check the response code) is ReportResultLambda case 0.
            @Suppress("UNCHECKED_CAST")
            val outcome = withContext(coroutineContextProvider.coroutineContext,
                ReportResultLambda(this, connectedInfo, result, null, 0) as suspend CoroutineScope.() -> ResultUtils).value
            // The call succeeds unless the outcome carries an exception, which becomes the
            // returned failure.
            return ResultUtils.exceptionOrNull(outcome)?.let { Result.failure(it) } ?: Result.success(Unit)
        } catch (e: Exception) {
            // Exceptions from the report body are logged and returned as failures rather than
            // rethrown.
            reportError("Exception in reportResult: " + e.message)
            return Result.failure(e)
        } finally {
            // Clears the flag after success, exception or coroutine cancellation, so a later
            // report can start, unless a newer report has taken the flag since.
            synchronized(reporting) {
                if (generation.get() == token) reporting.set(false)
            }
        }
    }

    override fun cancel() {
        LOG.atInfo().atLogSite(308).log("Cancelling reportResult")
        // Clears the flag at once, so a new report can claim it even while an earlier one is still
        // running.
        reporting.set(false)
    }

    override fun isReporting(): Boolean {
        return reporting.get()
    }

    companion object {
        @JvmField
        val LOG: AppLogger = AppLogger.forName("aep")

        @JvmStatic
        fun reportError(s: String) {
            // Each error goes both to the local logger and to ClientLogManager as a default event
            // carrying the message.
            LOG.atError().atLogSite(309).log("%s", s)
            ClientLogManager.logDefaultEvent(Optional.of(s))
        }
    }
}
