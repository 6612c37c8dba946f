package unnamed;

import com.google.common.base.Optional;
import dagger.internal.Provider;

/** Supplies an {@link Optional} of {@code false}. */
public final class FalseValueSupplier implements DependencyProvider {
  @Override
  public final Object get() {
    Boolean value = Boolean.FALSE;
    return Optional.of(value);
  }
}
