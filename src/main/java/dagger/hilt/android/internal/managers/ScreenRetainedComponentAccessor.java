package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.ScreenRetainedComponent;

/** A component manager that can hand out the screen-retained component of its host. */
public interface ScreenRetainedComponentAccessor {
  ScreenRetainedComponent getScreenRetainedComponent();
}
