/*
 * Network callback tied to one Network that sends a single Boolean into a producer channel. It
 * sends true when that network reports both internet and validated capabilities, and false when
 * that network is lost. Events for any other network are ignored. The channel is closed right
 * after sending, which ends the stream after the first outcome.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ChannelsKt;

/** Signals whether the given network gets validated internet access or is lost. */
public final class InternetValidationCallback extends ConnectivityManager.NetworkCallback {

  final Network network;
  final ProducerScope continuation;

  public InternetValidationCallback(Network network, ProducerScope continuation) {
    super();
    this.network = network;
    this.continuation = continuation;
  }

  @Override
  public final void onCapabilitiesChanged(Network targetNetwork, NetworkCapabilities caps) {
    // Both capabilities are required. INTERNET alone only means the network claims internet
    // access; VALIDATED means the system has checked it.
    if (Intrinsics.areEqual(targetNetwork, network)
        && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
      ((LogBuilder) InternetValidator.Companion.getLOGGER().atInfo().withSiteId(261))
          .log("Internet validated via callback.");
      ProducerScope channel = this.continuation;
      // trySendBlocking may block this callback thread until the channel accepts the value. After
      // close, later events have no open channel to send into.
      ChannelsKt.trySendBlocking(channel, Boolean.TRUE);
      channel.close(null);
    }
  }

  @Override
  public final void onLost(Network lostNetwork) {
    if (Intrinsics.areEqual(lostNetwork, network)) {
      ((LogBuilder) InternetValidator.Companion.getLOGGER().atWarning().withSiteId(262))
          .log("Network lost while waiting for validation.");
      ProducerScope channel = this.continuation;
      ChannelsKt.trySendBlocking(channel, Boolean.FALSE);
      channel.close(null);
    }
  }
}
