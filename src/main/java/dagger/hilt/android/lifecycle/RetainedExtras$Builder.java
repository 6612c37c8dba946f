/*
 * Gathers key-value pairs in a Guava ImmutableMap builder, then wraps the finished map in
 * RetainedExtras.
 */
package dagger.hilt.android.lifecycle;

import com.google.common.collect.ImmutableMap;

/** Builder for immutable {@link RetainedExtras}. */
public final class RetainedExtras$Builder {

  /**
   * Sized for four entries; more still fit.
   */
  private final ImmutableMap.Builder<RetainedExtras$Key<?>, Object> extrasBuilder =
      ImmutableMap.builderWithExpectedSize(4);

  /**
   * Returns this for chaining; a null value fails here.
   */
  public <T> RetainedExtras$Builder set(RetainedExtras$Key<T> key, T value) {
    extrasBuilder.put(key, value);
    return this;
  }

  /**
   * Fails if any key was set twice.
   */
  public RetainedExtras buildOrThrow() {
    return new RetainedExtras(extrasBuilder.build());
  }
}
