/*
 * Empty class with no members, used only as a type.
 */
package dagger.hilt.android.internal.managers;

final class PropagateScreenRetained_ScreenSavedStateHandleModule$BindingIdentifier_provideSavedStateHandle {
}
