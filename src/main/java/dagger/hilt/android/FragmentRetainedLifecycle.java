package dagger.hilt.android;

import dagger.hilt.android.lifecycle.RetainedLifecycle;

/** Lifecycle of a fragment-retained component; it is cleared when the fragment is gone for good. */
public interface FragmentRetainedLifecycle extends RetainedLifecycle {}
