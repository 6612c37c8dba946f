package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** Another name of dagger's {@link DoubleCheck}, that the generated code calls it by. */
public final class ScopedProviders {
  private ScopedProviders() {}

  /** The provider, scoped: the first value it gives is kept and given on every later call. */
  public static <T> DependencyProvider<T> scope(Provider<? extends T> provider) {
    Provider<? extends T> scoped = DoubleCheck.provider(provider);
    return scoped::get;
  }
}
