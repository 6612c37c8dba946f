package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** An entry point for {@link Fragment} component builders. */
public interface ScreenFragmentComponentManager$FragmentComponentBuilderEntryPoint {
  FragmentComponentBuilder fragmentComponentBuilder();
}
