package dagger.hilt.android.lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CLASS retention stores it in class files but hides it from runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ScreenRetainedExtras {}
