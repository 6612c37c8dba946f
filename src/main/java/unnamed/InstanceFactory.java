package unnamed;

/** Another name of dagger's {@link dagger.internal.Factory}, that the generated code calls it by. */
public interface InstanceFactory<T> extends bio<T> {}
