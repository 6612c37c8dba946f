package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a parameter with a {@link StripMode}. */
@Target(ElementType.PARAMETER)
public @interface StripParam {
  StripMode mode() default StripMode.NONE;
}
