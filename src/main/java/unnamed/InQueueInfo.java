/*
 * Immutable value pairing a queue-time string with a turnOffWifi string, passed to StateListener2
 * alongside a status change; only inQueueTime is checked for null when it is built.
 */
package unnamed;

public final class InQueueInfo {
  public final String inQueueTime;

  public final String turnOffWifi;

  public InQueueInfo(String inQueueTime, String turnOffWifi) {
    if (inQueueTime == null) {
      throw new NullPointerException("Null inQueueTime");
    }
    this.inQueueTime = inQueueTime;
    this.turnOffWifi = turnOffWifi;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InQueueInfo) {
      InQueueInfo other = (InQueueInfo) o;
      return inQueueTime.equals(other.inQueueTime) && turnOffWifi.equals(other.turnOffWifi);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Combines both string hashes the same way as the other value classes here: XOR with 1000003,
    // multiply by 1000003, then XOR with the second hash.
    return (inQueueTime.hashCode() ^ 1000003) * 1000003 ^ turnOffWifi.hashCode();
  }

  @Override
  public final String toString() {
    return "InQueueInfo{inQueueTime=" + inQueueTime + ", turnOffWifi=" + turnOffWifi + "}";
  }

  // Not meant to be called.
  public InQueueInfo() {
    throw null;
  }
}
