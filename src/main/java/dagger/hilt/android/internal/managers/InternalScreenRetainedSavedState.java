/*
 * Annotation with no members, kept in class files but not at runtime, and allowed on methods,
 * parameters and fields.
 */
package dagger.hilt.android.internal.managers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface InternalScreenRetainedSavedState {

}
