package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.FragmentRetainedLifecycle;
import dagger.hilt.android.ScreenRetainedLifecycle;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

/**
 * The retained lifecycle of a screen-retained or fragment-retained component. Listener handling
 * and clearing are those of Hilt's RetainedLifecycleImpl, which it delegates to.
 */
public final class ScreenRetainedLifecycleImpl implements ScreenRetainedLifecycle, FragmentRetainedLifecycle {
  private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  @Override
  public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
    lifecycle.addOnClearedListener(listener);
  }

  @Override
  public void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
    lifecycle.removeOnClearedListener(listener);
  }

  public void dispatchOnCleared() {
    lifecycle.dispatchOnCleared();
  }
}
