/*
 * Annotation with no members that may be placed on methods and on types.
 */
package dagger.hilt.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
public @interface PropagateScreenRetained {}
