/*
 * Supplies the builder that both ScreenRetainedComponentManager and its Fallback use to create a
 * ScreenRetainedComponent.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.ScreenRetainedComponentBuilder;

/** Entry point for {@link ScreenRetainedComponentBuilder}. */
public interface ScreenRetainedComponentManager$ScreenRetainedComponentBuilderEntryPoint {
  ScreenRetainedComponentBuilder retainedComponentBuilder();
}
