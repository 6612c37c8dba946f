package dagger.hilt.android.internal.managers;

/** Module to supply a screen retained scoped SavedStateHandle. */
public final class HiltWrapper_PropagateScreenRetained_ScreenSavedStateHandleModule_Module {
}
