/*
 * Holds a zero constant and a helper that looks up a drawable's runtime class name without
 * returning it.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {
   public static final int INITIAL_VALUE;

   static {
      INITIAL_VALUE = 0;
      new Rect();
   }

   public static void logClassName(Drawable drawable) {
      drawable.getClass().getName();
   }
}
