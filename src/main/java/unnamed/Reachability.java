package unnamed;

/** The way how to check if host and router is reachable. */
public interface Reachability {

    /** Determines whether server (host) address is reachable. */
    boolean isHostReachable();

    /** Determines whether the router address is reachable. */
    boolean isRouterReachable();
}
