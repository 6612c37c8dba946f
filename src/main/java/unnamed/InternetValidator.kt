package unnamed

import android.net.ConnectivityManager
import android.net.Network
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Validates network internet
 */
class InternetValidator
@Inject
constructor(
  val connectivityManager: ConnectivityManager
) : NetworkValidator {

  override suspend fun validate(
    network: Network,
    timeout: Duration
  ): Boolean {
    LOGGER.atInfo()
      .withSiteId(266)
      .log("Waiting for internet validation.")
    // If the timeout expires first, the result is false, the same as a failed validation.
    return withTimeoutOrNull(timeout.toMillis()) {
      connectivityManager.awaitInternetValidation(network)
    } ?: false
  }

  companion object {
    private val LOGGER = LoggerFactory.forName("adx")
  }
}
