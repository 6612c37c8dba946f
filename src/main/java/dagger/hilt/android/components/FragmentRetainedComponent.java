package dagger.hilt.android.components;

/**
 * Component of one fragment that is kept across configuration changes. Its parent is the screen
 * retained component.
 */
public interface FragmentRetainedComponent {}
