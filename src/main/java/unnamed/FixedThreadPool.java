package unnamed;

/** A fixed-size pool that thread monitoring watches. No pool registers itself in this app. */
public interface FixedThreadPool {
}
