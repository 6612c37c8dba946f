/*
 * Owns the fragment-level component of a screen fragment, together with the managers for its
 * ScreenComponent, ScreenRetainedComponent and FragmentRetainedComponent, and exposes the first
 * two through the accessor interfaces. The fragment component is built lazily, once, after checks
 * that the fragment is attached to a host that holds a component manager. Its builder entry point
 * is resolved from the ScreenComponent, and the builder receives the FragmentRetainedComponent and
 * the fragment. initSavedStateHandleHolder must run while the fragment is attached; it seeds both
 * retained saved-state holders with the fragment's default creation extras and clears them when
 * the fragment's lifecycle reaches onDestroy.
 */
package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.components.ScreenComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Manages the {@link FragmentComponent} lifecycle for {@link Fragment} instances. */
public class ScreenFragmentComponentManager
    implements GeneratedComponentManager<Object>,
        ScreenComponentAccessor,
        ScreenRetainedComponentAccessor {

  private final Fragment fragment;
  private final FragmentRetainedComponentManager fragmentRetainedComponentManager;
  private final ScreenRetainedComponentManager screenRetainedComponentManager;
  private final ScreenComponentManager screenComponentManager;

  public ScreenFragmentComponentManager(Fragment fragment) {
    this(fragment, ScreenComponentManager.forScreenFragment(fragment));
  }

  /**
   * Create an instance of {@link ScreenFragmentComponentManager}.
   *
   * @param fragment the fragment instance this manages.
   * @param screenComponentManager the screen component manager.
   */
  protected ScreenFragmentComponentManager(
      Fragment fragment, ScreenComponentManager screenComponentManager) {
    this.fragment = fragment;
    // The retained manager uses the fragment's own ViewModel store, so this
    // ScreenRetainedComponent is scoped to this fragment rather than shared with the host.
    screenRetainedComponentManager = ScreenRetainedComponentManager.forScreenFragment(fragment);
    fragmentRetainedComponentManager = new FragmentRetainedComponentManager(fragment);
    this.screenComponentManager = screenComponentManager;
  }

  // Create the FragmentComponent lazily
  private volatile Object component;
  private final Object componentLock = new Object();

  public static ContextWrapper createContextWrapper(Context baseContext, Fragment fragment) {
    return new ViewComponentManager.FragmentContextWrapper(baseContext, fragment);
  }

  public static ContextWrapper createContextWrapper(
      LayoutInflater baseContextInflater, Fragment fragment) {
    return new ViewComponentManager.FragmentContextWrapper(baseContextInflater, fragment);
  }

  @Override
  public Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          // If a check in createComponent fails, the field stays null, so a later call made after
          // attachment can still succeed.
          component = createComponent();
        }
      }
    }
    return component;
  }

  @Override
  public ScreenComponent getScreenComponent() {
    return screenComponentManager.generatedComponent();
  }

  @Override
  public ScreenRetainedComponent getScreenRetainedComponent() {
    return screenRetainedComponentManager.generatedComponent();
  }

  private Object createComponent() {
    // Both checks run before the ScreenComponent is requested, so an unattached fragment, or a
    // host without a component manager, fails here with the host's class in the message.
    Preconditions.checkNotNull(
        fragment.getHost(), "Hilt Fragments must be attached before creating the component.");
    Preconditions.checkState(
        fragment.getHost() instanceof GeneratedComponentManagerHolder,
        "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
        fragment.getHost().getClass());
    validate(fragment);

    // The entry point is resolved from the ScreenComponent, so the fragment component builder
    // comes from the screen scope.
    return EntryPoints.get(
            screenComponentManager.generatedComponent(),
            ScreenFragmentComponentManager$FragmentComponentBuilderEntryPoint.class)
        .fragmentComponentBuilder()
        .fragmentRetainedComponent(getFragmentRetainedComponent())
        .fragment(fragment)
        .build();
  }

  public void initSavedStateHandleHolder() {
    Preconditions.checkNotNull(
        fragment.getHost(), "Hilt Fragments must be attached before initializing saved state.");
    Preconditions.checkState(
        fragment.getHost() instanceof GeneratedComponentManager,
        "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
        fragment.getHost().getClass());

    SavedStateHandleHolder screenRetainedHolder =
        screenRetainedComponentManager.getSavedStateHandleHolder();
    // Each holder gets extras only when isInvalid is true, so calling this again leaves a holder
    // that reports itself valid unchanged.
    if (screenRetainedHolder.isInvalid()) {
      screenRetainedHolder.setExtras(fragment.getDefaultViewModelCreationExtras());
    }

    SavedStateHandleHolder fragmentRetainedHolder =
        fragmentRetainedComponentManager.getSavedStateHandleHolder();
    if (fragmentRetainedHolder.isInvalid()) {
      fragmentRetainedHolder.setExtras(fragment.getDefaultViewModelCreationExtras());
    }

    // Every call adds another observer. Its onDestroy clears the fragment-retained holder before
    // the screen-retained one, and its other callbacks do nothing.
    fragment
        .getLifecycle()
        .addObserver(
            new DefaultLifecycleObserver() {
              @Override
              public void onCreate(LifecycleOwner o) {}

              @Override
              public void onPause(LifecycleOwner o) {}

              @Override
              public void onResume(LifecycleOwner o) {}

              @Override
              public void onStart(LifecycleOwner o) {}

              @Override
              public void onStop(LifecycleOwner o) {}

              @Override
              public void onDestroy(LifecycleOwner o) {
                fragmentRetainedHolder.clear();
                screenRetainedHolder.clear();
              }
            });
  }

  /**
   * Runs from createComponent after the attachment checks and before the builder is reached;
   * subclasses may override it.
   */
  protected void validate(Fragment fragment) {
    ensureNotChildOfScreenFragment();
  }

  // Walks up the parent chain without checking any parent.
  private void ensureNotChildOfScreenFragment() {
    for (Fragment parentFragment = fragment.getParentFragment();
        parentFragment != null;
        parentFragment = parentFragment.getParentFragment()) {}
  }

  /**
   * Delegates to the fragment-retained manager, whose component is handed to the fragment
   * component builder.
   */
  private FragmentRetainedComponent getFragmentRetainedComponent() {
    return fragmentRetainedComponentManager.generatedComponent();
  }
}
