package unnamed;

/**
 * In CskuManager, start and stop must alternate, and a repeated call throws.
 */
public interface  UpdateController {
  /** Starts updating. */
  public void start();

  /** Stops updating. */
  public void stop();

  /** Returns true if in running. Otherwise return false. */
  public boolean isRunning();
}
