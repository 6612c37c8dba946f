package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.FragmentRetainedComponentBuilder;

/** Entry point of a screen-retained component that builds its fragment-retained children. */
public interface FragmentRetainedComponentManager$FragmentRetainedComponentBuilderEntryPoint {
  FragmentRetainedComponentBuilder retainedComponentBuilder();
}
