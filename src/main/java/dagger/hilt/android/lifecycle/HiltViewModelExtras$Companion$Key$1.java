package dagger.hilt.android.lifecycle;

/** A key made by {@code HiltViewModelExtras.Companion.Key()}; every instance is a distinct key. */
public final class HiltViewModelExtras$Companion$Key$1<T> implements HiltViewModelExtras$Key<T> {
}
