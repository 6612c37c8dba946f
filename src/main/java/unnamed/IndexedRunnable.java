package unnamed;

import java.util.Optional;

/**
 * Runs one deferred action chosen by an integer id on the target given at construction. Only id
 * 20 is created: the config app gave no result within the timeout of ConfigListener.apply().
 */
public final class IndexedRunnable implements Runnable {
  private final int id;
  private final Object target;

  /** The byte[] only tells this overload apart and is never stored. */
  public IndexedRunnable(Object target, int id, byte[] marker) {
    this.id = id;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (id) {
      case 20: {
        ConfigListener listener = (ConfigListener) target;
        ((LogBuilder) ((LogBuilder) ConfigListener.LOG.atWarning()).withSiteId(16)).log("No config result before the timeout.");
        // No answer counts as an unsuccessful config, as a result bundle with SUCCESSFUL false.
        listener.settings.setFinishResult(false);
        listener.onConfigFinished(ConfigListener.createConfig("CONFIG_RESULT_TIMEOUT", false), false, Optional.empty());
        return;
      }
      default:
        throw new IllegalArgumentException("Unknown id: " + id);
    }
  }
}
