package dagger.hilt.android.internal.managers;

/** Installs the internal lifecycle binds for the ScreenRetainedComponent. */
public final class HiltWrapper_ScreenRetainedComponentManager_LifecycleModule {
}
