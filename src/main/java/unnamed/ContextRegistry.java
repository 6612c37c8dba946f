package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the backend that loggers write through while no backend factory is configured. */
public final class ContextRegistry {
  public static final ContextRegistry instance = new ContextRegistry();

  public final AtomicReference<LogBackend> current = new AtomicReference<>(DefaultBackend.instance);

  private ContextRegistry() {}
}
