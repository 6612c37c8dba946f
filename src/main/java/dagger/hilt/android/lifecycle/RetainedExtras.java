package dagger.hilt.android.lifecycle;

import com.google.common.collect.ImmutableMap;

/** Immutable extras keyed by {@link RetainedExtras$Key}. */
public final class RetainedExtras {

  /**
   * Shared instance built over the empty map.
   */
  public static final RetainedExtras EMPTY = new RetainedExtras(ImmutableMap.of());

  /** Creates a new Key instance. */
  public static <T> RetainedExtras$Key<T> newKey() {
    // Each call returns a new object; it matches only itself, since RetainedExtras$1 has no
    // equals.
    return new RetainedExtras$1();
  }

  public <T> T get(RetainedExtras$Key<T> key) {
    Object value = extras.get(key);
    // Unchecked cast: a wrong type surfaces only where the caller uses the result.
    return (T) value;
  }

  private final ImmutableMap<RetainedExtras$Key<?>, Object> extras;

  RetainedExtras(ImmutableMap<RetainedExtras$Key<?>, Object> extras) {
    this.extras = extras;
  }
}
