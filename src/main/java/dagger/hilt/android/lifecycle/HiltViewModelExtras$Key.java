package dagger.hilt.android.lifecycle;

/** Key of one value in {@link HiltViewModelExtras}; keys compare by identity. */
public interface HiltViewModelExtras$Key<T> {
}
