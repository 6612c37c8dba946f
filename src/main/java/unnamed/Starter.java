package unnamed;

/** Starts the instant-shutdown mode (ITSD). */
public interface Starter {
    void start();
}
