package unnamed;

/** Check reachability with the target host and the router. */
public interface NetworkReachability {
  /**
   * Returns whether the target host is reachable or not.
   *
   * @return {@code true} if the host did response.
   */
  public boolean isHostReachable();

  /**
   * Returns whether the router is reachable or not.
   *
   * @return {@code true} if the router did response.
   */
  public boolean isRouterReachable();
}
