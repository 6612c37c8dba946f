package dagger.hilt.android;

import dagger.hilt.android.lifecycle.RetainedLifecycle;

/** Represents the lifecycle for a {@link dagger.hilt.android.components.ScreenRetainedComponent}. */
public interface ScreenRetainedLifecycle extends RetainedLifecycle {}
