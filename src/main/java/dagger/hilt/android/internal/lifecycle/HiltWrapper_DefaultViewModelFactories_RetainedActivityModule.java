package dagger.hilt.android.internal.lifecycle;

/** Internal class, not public API. DO NOT USE. */
public final class HiltWrapper_DefaultViewModelFactories_RetainedActivityModule {
}
