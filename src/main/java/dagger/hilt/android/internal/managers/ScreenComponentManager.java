/*
 * Lazily builds one ScreenComponent per manager for an activity, a fragment host or a screen
 * fragment. The first generatedComponent call takes the lock and runs createComponent. That method
 * finds the builder through an entry point on the stored host object, passes it the
 * ScreenRetainedComponent read from the host's own component manager, and passes the ScreenHost.
 * Later calls return the cached component without locking.
 */
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.ScreenHost;
import dagger.hilt.android.ScreenHost$Type;
import dagger.hilt.android.components.ScreenComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.FragmentHost;
import androidx.fragment.app.Fragment;

/** Manages the lifetime of the {@link ScreenComponent}. */
public class ScreenComponentManager implements GeneratedComponentManager<ScreenComponent> {

  /**
   * For forScreenFragment this holds the fragment's host, read at construction, rather than the
   * fragment, so the builder entry point is looked up on that host.
   */
  private final Object activity;

  private final ScreenHost screenHost;

  // Create the ScreenComponent lazily.
  private volatile ScreenComponent component;
  private final Object componentLock = new Object();

  protected ScreenComponentManager(Object activity, ScreenHost screenHost) {
    this.activity = activity;
    this.screenHost = screenHost;
  }

  public static ScreenComponentManager forActivity(Activity activity) {
    return new ScreenComponentManager(activity, ScreenHost.forActivity(activity));
  }

  public static ScreenComponentManager forFragmentHost(FragmentHost fragmentHost) {
    return new ScreenComponentManager(fragmentHost, ScreenHost.forFragmentHost(fragmentHost));
  }

  public static ScreenComponentManager forScreenFragment(Fragment screenFragment) {
    return new ScreenComponentManager(
        screenFragment.getHost(), ScreenHost.forFragment(screenFragment));
  }

  @Override
  public ScreenComponent generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          // If createComponent throws, the field stays null and the next call tries again.
          component = createComponent();
        }
      }
    }
    return component;
  }

  private ScreenRetainedComponent getScreenRetainedComponent() {
    // The host object must be a GeneratedComponentManagerHolder whose componentManager is a
    // ScreenRetainedComponentAccessor, or a cast fails with ClassCastException.
    return ((ScreenRetainedComponentAccessor) ((GeneratedComponentManagerHolder) getScreenHost())
            .componentManager())
        .getScreenRetainedComponent();
  }

  protected ScreenComponent createComponent() {
    return EntryPoints.get(activity, ScreenComponentManager$ScreenComponentBuilderEntryPoint.class)
        .screenComponentBuilder()
        .screenRetainedComponent(getScreenRetainedComponent())
        .screenHost(screenHost)
        .build();
  }

  private Object getScreenHost() {
    ScreenHost$Type hostType = screenHost.getHostType();
    switch (hostType) {
      case ACTIVITY:
        return screenHost.getActivity();
      case FRAGMENT_HOST:
        return screenHost.getFragmentHost();
      case FRAGMENT:
        return screenHost.getFragment();
    }
    // Java needs a terminating statement after a switch over an enum that has no default.
    throw new AssertionError("Shouldn't reach here.");
  }
}
