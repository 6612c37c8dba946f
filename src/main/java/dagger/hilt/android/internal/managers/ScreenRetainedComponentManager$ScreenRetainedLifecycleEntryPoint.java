/*
 * Reaches the ScreenRetainedLifecycle that the retained ViewModel's onCleared casts and signals.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ScreenRetainedLifecycle;

public interface ScreenRetainedComponentManager$ScreenRetainedLifecycleEntryPoint {
  ScreenRetainedLifecycle getScreenRetainedLifecycle();
}
