package unnamed;

import dagger.internal.InstanceFactory;

/** Another name of dagger's {@link InstanceFactory}, that the generated code calls it by. */
public final class InstanceProviders {
  private InstanceProviders() {}

  public static <T> InstanceProvider<T> of(T instance) {
    return InstanceFactory.create(instance)::get;
  }
}
