package unnamed;

/**
 * Hook installed on each new executor thread, after its StrictMode policy is built. Absent by
 * default: the Optional injected beside ExecutorSettings is empty unless a module binds one.
 */
public interface ThreadInterceptor {
  void install();
}
