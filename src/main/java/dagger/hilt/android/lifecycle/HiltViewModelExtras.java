package dagger.hilt.android.lifecycle;

import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.collections.MapsKt;

/** Extras keyed by {@link HiltViewModelExtras$Key}. */
public final class HiltViewModelExtras {

  /**
   * The constructor ignores its argument, so passing null here is harmless.
   */
  public static final HiltViewModelExtras$Companion Companion =
      new HiltViewModelExtras$Companion(null);

  /**
   * One shared instance; the builder's mask constructors fall back to it.
   */
  public static final HiltViewModelExtras EMPTY =
      new HiltViewModelExtras(MapsKt.emptyMap());

  /**
   * Lookups compare against this one instance, so reuse this constant.
   */
  public static final CreationExtras.Key<HiltViewModelExtras> HILT_VIEW_MODEL_EXTRAS_KEY =
      new HiltViewModelExtras$special$$inlined$Key$1();

  private final Map<HiltViewModelExtras$Key<?>, Object> extras;

  /**
   * Every stored key and value comes from the given map.
   */
  public HiltViewModelExtras(Map<HiltViewModelExtras$Key<?>, ? extends Object> extras) {
    this.extras = MapsKt.toMap(extras);
  }

  /**
   * Returns the value for given `key` or `null` if none.
   *
   * @param key the key of the extra.
   */
  public final <T> T get(HiltViewModelExtras$Key<T> key) {
    // Unchecked cast: a value of the wrong type fails where the caller uses it.
    return (T) extras.get(key);
  }

  /**
   * Returns true if these extras contain the given `key`.
   *
   * @param key the key of the extra.
   */
  public final boolean contains(HiltViewModelExtras$Key<?> key) {
    return extras.containsKey(key);
  }

  /**
   * Returns the stored map itself; the builder copies from it.
   */
  public final Map<HiltViewModelExtras$Key<?>, Object> getExtras$third_party_java_src_dagger_project_hilt_android_main_java_dagger_hilt_android_lifecycle_hilt_view_model_extras() {
    return extras;
  }

  @Override
  public String toString() {
    // Prints every entry's toString, so large values give long strings.
    return "HiltViewModelExtras(extras=" + extras + ")";
  }
}
