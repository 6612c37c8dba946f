package unnamed;

/**
 * Settings handed to the strict-mode thread factory holder (TextStyleHelper). It carries nothing
 * that the threads read; only the optional ThreadInterceptor beside it is used.
 */
public final class ExecutorSettings {
}
