/*
 * Waits for Android to report validated internet on one given network, within a time limit.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Validates network internet
 */
class InternetValidator
@Inject
constructor(
  val connectivityManager: ConnectivityManager
) : NetworkValidator {

  // Returns false when the wait runs past the timeout, because withTimeoutOrNull yields null then;
  // a 60-second Duration becomes 60000 ms.
  override suspend fun validate(
    network: Network,
    timeout: Duration
  ): Boolean {
    LOGGER.c()
      .H(266)
      .n("Waiting for internet validation.")
    return withTimeoutOrNull(timeout.toMillis()) {
      connectivityManager.awaitInternetValidation(network)
    } ?: false
  }

  // The callback sends one answer for the watched network: true once it has validated internet,
  // false if it is lost first.
  private suspend fun ConnectivityManager.awaitInternetValidation(network: Network): Boolean =
    callbackFlow<Boolean> {
      // first() takes the callback's first answer and then cancels the flow, which runs awaitClose
      // and unregisters the callback; a timeout in validate cancels it the same way.
      val callback = InternetValidationCallback(network, this)
      registerNetworkCallback(
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
        callback)
      val unregister = UnregisterValidationCallback(this@InternetValidator, callback)
      awaitClose { unregister.invoke() }
    }.first()

  companion object {
    val LOGGER = LoggerFactory.forName("adx")
  }
}
