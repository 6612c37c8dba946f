package dagger.hilt.android.lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Binding key for the fragment retained extras
@Retention(RetentionPolicy.CLASS)
public @interface FragmentRetainedExtras {}
