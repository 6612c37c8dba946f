package unnamed;

/** How the UI-thread Handler posts: as an ordinary Handler on the main looper, or as an async one. */
public enum UiThreadHandlerMode {
    NON_ASYNC_HANDLER,
    ASYNC_HANDLER
}
