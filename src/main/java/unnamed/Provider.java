package unnamed;

/** Another name of dagger's {@link dagger.internal.Provider}, that the generated code calls it by. */
public interface Provider<T> extends InstanceProvider<T> {}
