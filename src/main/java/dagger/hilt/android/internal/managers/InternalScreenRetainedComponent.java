package dagger.hilt.android.internal.managers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A binding qualifier on {@link dagger.hilt.android.components.ScreenRetainedComponent} for internal Hilt
 * injections.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface InternalScreenRetainedComponent {}
