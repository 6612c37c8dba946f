package dagger.hilt.android.components;

/**
 * Component of one screen that is kept across configuration changes. Its parent is the activity
 * retained component.
 */
public interface ScreenRetainedComponent {}
