package dagger.hilt.android.lifecycle;

import unnamed.ExtrasMapBuilder;

/** Builder for immutable {@link RetainedExtras}. */
public final class RetainedExtras$Builder {

  private final ExtrasMapBuilder<RetainedExtras$Key<?>, Object> extrasBuilder =
      new ExtrasMapBuilder<>(4);

  /**
   * Returns this builder so calls can be chained.
   */
  public <T> RetainedExtras$Builder set(RetainedExtras$Key<T> key, T value) {
    extrasBuilder.put(key, value);
    return this;
  }

  /**
   * The constructor keeps whatever map build() returns.
   */
  public RetainedExtras buildOrThrow() {
    return new RetainedExtras(extrasBuilder.build());
  }
}
