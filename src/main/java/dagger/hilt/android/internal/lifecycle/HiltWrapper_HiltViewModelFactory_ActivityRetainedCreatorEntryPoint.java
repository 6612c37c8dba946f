package dagger.hilt.android.internal.lifecycle;

/** Internal class, not public API. DO NOT USE. */
public interface HiltWrapper_HiltViewModelFactory_ActivityRetainedCreatorEntryPoint
    extends HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
}
