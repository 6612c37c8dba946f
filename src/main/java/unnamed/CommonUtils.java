/*
 * Static helpers for Android theme lookup, Kotlin class-reference conversion, array checks,
 * stepped-index arithmetic and closing resources. closeQuietly relies on rethrow to pass
 * throwables up unwrapped, and wrapIndex relies on floorMod for non-negative remainders.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import java.io.Closeable;
import java.util.Iterator;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.ExceptionsKt;

public final class CommonUtils {
	private static CommonUtils instance;

	private CommonUtils() {}

	/**
	 * Creates the instance on the first call, then returns the same instance on every later call.
	 */
	public static CommonUtils getInstance() {
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

    public static void unsupportedOperation() {
        throw new IllegalStateException("this method is not supported");
    }

    /**
     * Returns null when the theme lacks attr; passing true makes resolution follow references to
     * the final value.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attr) {
		TypedValue value = new TypedValue();
		TypedValue result = context.getTheme().resolveAttribute(attr, value, true) ? value : null;
		return result;
    }

    /**
     * Compares only indices 1 to 3 with index 0, so the array needs at least four elements and
     * later ones are ignored; {2,2,2,5} returns false.
     */
    public static boolean areAllComponentsEqual(float[] values) {
        float first = values[0];
        for (int index = 1; index < 4; index++) {
            if (values[index] != first) {
                return false;
            }
        }
        return true;
    }
public static final Iterator iteratorOf(Object[] array) {
      array.getClass();
      return ArrayIteratorKt.iterator(array);
   }
public static final Class getJavaClass(KClass kotlinClass) {
      return ((ClassBasedDeclarationContainer)kotlinClass).getJClass();
   }
/**
 * Maps a primitive class to its wrapper, e.g. int to Integer; non-primitive classes come back
 * unchanged.
 */
public static final Class getBoxedJavaClass(KClass kotlinClass) {
      kotlinClass.getClass();
      Class javaClass = ((ClassBasedDeclarationContainer)kotlinClass).getJClass();
      if (javaClass.isPrimitive()) {
         String name = javaClass.getName();
         if (name != null) {
            // Each hash-code case still confirms the name with equals before returning.
            switch(name.hashCode()) {
            case -1325958191:
               if (name.equals("double")) {
                  return Double.class;
               }
               break;
            case 104431:
               if (name.equals("int")) {
                  return Integer.class;
               }
               break;
            case 3039496:
               if (name.equals("byte")) {
                  return Byte.class;
               }
               break;
            case 3052374:
               if (name.equals("char")) {
                  return Character.class;
               }
               break;
            case 3327612:
               if (name.equals("long")) {
                  return Long.class;
               }
               break;
            case 3625364:
               if (name.equals("void")) {
                  return Void.class;
               }
               break;
            case 64711720:
               if (name.equals("boolean")) {
                  return Boolean.class;
               }
               break;
            case 97526364:
               if (name.equals("float")) {
                  return Float.class;
               }
               break;
            case 109413500:
               if (name.equals("short")) {
                  return Short.class;
               }
            }
         }
      }

      return javaClass;
   }
public static final KClass kotlinClassOf(Class javaClass) {
	javaClass.getClass();
	        return new ClassReference(javaClass);
	    }
    /**
     * With a null cause, a close failure propagates; otherwise it is added to cause as suppressed
     * and swallowed, so the original error stays the primary one.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
		// checked exceptions from close() are rethrown unwrapped
		try {
			if (closeable != null)
			{
				   if (cause == null) {
				         closeable.close();
				         return;
				      }
				   try {
				      closeable.close();
				      return;
				   } catch (Throwable closeError) {
				      ExceptionsKt.addSuppressed(cause, closeError);
				      return;
				   }
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
   	}
/**
 * Returns the last value reachable from start in steps of step without passing end: start 0, end
 * 10, step 3 gives 10 minus floorMod(1 - 0, 3) = 9. If start is not below end, end is returned.
 */
public static final int wrapIndex(int start, int end, int step) {
      return start < end ? end - floorMod(floorMod(end, step) - floorMod(start, step), step) : end;
   }
private static final int floorMod(int dividend, int divisor) {
	   int remainder = dividend % divisor;
	   // Moves a negative remainder into range: -1 % 3 = -1 becomes 2.
	   return remainder >= 0 ? remainder : remainder + divisor;
	}
/**
 * The cast to a type variable is erased, so the throwable is rethrown as is, checked or not; the
 * return type only lets callers write throw rethrow(...).
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
