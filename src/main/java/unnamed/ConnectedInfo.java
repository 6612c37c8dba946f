/*
 * Immutable value pairing an Android Network with an SSID; both are required non-null, and
 * equality, hashing and the text form are all built from the two fields together.
 */
package unnamed;

import android.net.Network;

public final class ConnectedInfo {
  public final Network network;

  public final String ssid;

  public ConnectedInfo(Network network, String ssid) {
    if (network == null) {
      throw new NullPointerException("Null network");
    }
    this.network = network;
    if (ssid == null) {
      throw new NullPointerException("Null ssid");
    }
    this.ssid = ssid;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConnectedInfo) {
      ConnectedInfo other = (ConnectedInfo) o;
      return network.equals(other.network) && ssid.equals(other.ssid);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes both fields: the network hash is XORed with 1000003 and then multiplied by it, and the
    // result is XORed with the SSID hash, so equal pairs always hash alike.
    return (network.hashCode() ^ 1000003) * 1000003 ^ ssid.hashCode();
  }

  @Override
  public final String toString() {
    return "ConnectedInfo{network=" + network.toString() + ", ssid=" + ssid + "}";
  }

  // Not meant to be called.
  public ConnectedInfo() {
    throw null;
  }
}
