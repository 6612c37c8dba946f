/*
 * Chained builder for a ScreenComponent that takes a parent ScreenRetainedComponent and a
 * ScreenHost before build().
 */
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.ScreenHost;
import dagger.hilt.android.components.ScreenComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;

/** Internal only interface. DO NOT USE. */
public interface ScreenComponentBuilder {
  /**
   * Returns the same builder so the next setter can chain.
   */
  ScreenComponentBuilder screenRetainedComponent(ScreenRetainedComponent screenRetainedComponent);

  ScreenComponentBuilder screenHost(ScreenHost screenHost);

  ScreenComponent build();
}
