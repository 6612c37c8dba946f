/*
 * Looks up three hidden list-view methods by reflection once, when the class loads, and makes them
 * callable: one on AbsListView taking a position, a view, a flag and two floats, and two on
 * AdapterView that each take an int.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

final class AbsListViewReflection {
    public static Method positionSelectorMethod;
    public static Method setSelectedPositionIntMethod;
    public static Method setNextSelectedPositionIntMethod;
    public static boolean reflectionReady;

    static {
        try {
            Class[] paramTypes1 = new Class[]{int.class, View.class, boolean.class, float.class, float.class};
            AbsListViewReflection.positionSelectorMethod = AbsListView.class.getDeclaredMethod("positionSelector", paramTypes1);
            AbsListViewReflection.positionSelectorMethod.setAccessible(true);

            Class[] paramTypes2 = new Class[]{int.class};
            AbsListViewReflection.setSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", paramTypes2);
            AbsListViewReflection.setSelectedPositionIntMethod.setAccessible(true);

            Class[] paramTypes3 = new Class[]{int.class};
            AbsListViewReflection.setNextSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", paramTypes3);
            AbsListViewReflection.setNextSelectedPositionIntMethod.setAccessible(true);

            // Reached only if every lookup succeeded, so callers should check this flag before
            // using any of the Method fields.
            AbsListViewReflection.reflectionReady = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
