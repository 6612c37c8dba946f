package dagger.hilt.android.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Mutable counterpart of HiltViewModelExtras; each build() takes the entries present at that
 * moment.
 */
public final class HiltViewModelExtras$Builder {
  private final Map<HiltViewModelExtras$Key<?>, Object> extras;

  /** Creates a new empty builder. */
  public HiltViewModelExtras$Builder() {
    // Mask 1 has bit 0 set, so the null extras argument is never read and the builder starts from
    // EMPTY.
    this(null, 1, (DefaultConstructorMarker) null);
  }

  /** Creates a new builder with the given {@link HiltViewModelExtras} data. */
  public HiltViewModelExtras$Builder(Map<HiltViewModelExtras$Key<?>, ? extends Object> extras) {
    // LinkedHashMap keeps keys in insertion order; a null map fails at putAll.
    this.extras = new LinkedHashMap();
    this.extras.putAll(extras);
  }

  /** Creates a new builder with the given {@link HiltViewModelExtras} data. */
  public HiltViewModelExtras$Builder(HiltViewModelExtras extras) {
    // The given extras must not be null here.
    this(extras.getExtras$third_party_java_src_dagger_project_hilt_android_main_java_dagger_hilt_android_lifecycle_hilt_view_model_extras());
  }

  /** Uses {@link HiltViewModelExtras#EMPTY} when bit 0 of {@code defaultsMask} is set. */
  public HiltViewModelExtras$Builder(
      HiltViewModelExtras extras, int defaultsMask, DefaultConstructorMarker marker) {
    // Mask 1 or 3 selects EMPTY; mask 0 or 2 uses extras, which must then be non-null.
    this((defaultsMask & 1) != 0 ? HiltViewModelExtras.EMPTY : extras);
  }

  /** Builds with {@link HiltViewModelExtras} data. */
  public final HiltViewModelExtras build() {
    return new HiltViewModelExtras(this.extras);
  }

  /**
   * Returns the value for given `key` or `null` if none.
   *
   * @param key the key of the extra.
   */
  public final <T> T get(HiltViewModelExtras$Key<T> key) {
    return (T) this.extras.get(key);
  }

  /**
   * Sets the value for given `key`. If the Builder contains no value for given `key`, stores the
   * pair (`key`, `t`), otherwise, the current value is replaced with `t`.
   *
   * @param key the key of the extra.
   * @param t the value of the extra.
   */
  public final <T> void set(HiltViewModelExtras$Key<T> key, T t) {
    // Storing a null value still makes contains(key) return true.
    this.extras.put(key, t);
  }

  /**
   * Returns true if the Builder contains the given `key`.
   *
   * @param key the key of the extra.
   */
  public final boolean contains(HiltViewModelExtras$Key<?> key) {
    return this.extras.containsKey(key);
  }

  /** Returns the map of current extras. */
  public final Map<HiltViewModelExtras$Key<?>, Object> getExtras$third_party_java_src_dagger_project_hilt_android_main_java_dagger_hilt_android_lifecycle_hilt_view_model_extras() {
    // This is the live map, so edits through it change later builds.
    return this.extras;
  }
}
