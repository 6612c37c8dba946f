package dagger.hilt.android.lifecycle;

/** Extras keys for RetainedExtras, created via {@link RetainedExtras#newKey}. */
public interface RetainedExtras$Key<T> {
}
