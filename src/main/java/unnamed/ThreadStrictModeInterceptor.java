package unnamed;

/** Optional StrictMode hook for executor threads. Nothing binds one in this app. */
public interface ThreadStrictModeInterceptor {
}
