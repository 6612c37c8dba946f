package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.ScreenComponent;

/** Accessor interface for {@link ScreenComponent}. */
public interface ScreenComponentAccessor {
  /** Returns the {@link ScreenComponent} */
  ScreenComponent getScreenComponent();
}
