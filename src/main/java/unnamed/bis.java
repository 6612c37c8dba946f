package unnamed;

/** Another name of dagger's {@link dagger.internal.Provider}, that the generated code calls it by. */
public interface bis<T> extends dagger.internal.Provider<T> {}
