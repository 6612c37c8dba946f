/*
 * Adds nothing to RetainedLifecycle.OnClearedListener and serves as a screen-named alias for it.
 */
package dagger.hilt.android;

import dagger.hilt.android.lifecycle.RetainedLifecycle;

public interface ScreenRetainedLifecycle$OnClearedListener extends RetainedLifecycle.OnClearedListener {}
