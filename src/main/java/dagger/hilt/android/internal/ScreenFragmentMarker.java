package dagger.hilt.android.internal;

/** Internal only interface. DO NOT USE. */
public interface ScreenFragmentMarker {}
