package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.ScreenComponentBuilder;

/** Entry point for creating ScreenComponent builders. */
public interface ScreenComponentManager$ScreenComponentBuilderEntryPoint {
  /**
   * Looked up from the host object to start each screen component build.
   */
  public ScreenComponentBuilder screenComponentBuilder();
}
