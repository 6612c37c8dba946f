package unnamed;

/** Supplies a {@link ValueHolder} of {@code false}. */
public final class FalseValueSupplier implements DependencyProvider {
  @Override
  public final Object get() {
    Boolean value = Boolean.FALSE;
    return new ValueHolder(value);
  }
}
