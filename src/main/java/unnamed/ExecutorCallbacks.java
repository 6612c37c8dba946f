package unnamed;

/** Optional callbacks for the pooled executors. Nothing binds them in this app. */
public interface ExecutorCallbacks {
}
