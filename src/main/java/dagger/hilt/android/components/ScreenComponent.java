package dagger.hilt.android.components;

/**
 * Component of one screen: an activity, a fragment host or a screen fragment. Its parent is the
 * activity component and it outlives no configuration change.
 */
public interface ScreenComponent {}
