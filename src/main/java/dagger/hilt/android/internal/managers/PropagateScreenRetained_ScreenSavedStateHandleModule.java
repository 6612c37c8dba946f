/*
 * Holds nothing, and its private constructor blocks instantiation from outside.
 */
package dagger.hilt.android.internal.managers;

public final class PropagateScreenRetained_ScreenSavedStateHandleModule {
  private PropagateScreenRetained_ScreenSavedStateHandleModule() {}
}
