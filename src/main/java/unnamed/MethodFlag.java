package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a method with a boolean flag. */
@Target(ElementType.METHOD)
public @interface MethodFlag {
  boolean enabled() default false;
}
