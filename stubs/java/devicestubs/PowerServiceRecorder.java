/*
 * Stand-in for the power service's IPowerManager.shutdown, which the app reaches by reflection
 * (ServiceManager.getService("power"), IPowerManager.Stub.asInterface, shutdown(confirm, reason,
 * wait)). Under Robolectric that binder answers every call with nothing and keeps no record. install()
 * attaches a recording IPowerManager to the "power" binder, so the app's own reflection call lands
 * here and shutdowns() lists the reasons it was asked with. Other IPowerManager calls return their
 * type's default. Reboot goes through PowerManager, whose Robolectric shadow records it already.
 */
package devicestubs;

import android.os.Binder;
import android.os.IInterface;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PowerServiceRecorder {
    private static final List<String> shutdownReasons = Collections.synchronizedList(new ArrayList<>());

    private PowerServiceRecorder() {}

    /** Attaches the recorder to the "power" binder and clears earlier records. */
    public static void install() throws ReflectiveOperationException {
        shutdownReasons.clear();
        Binder binder = (Binder) Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, "power");
        Class<?> service = Class.forName("android.os.IPowerManager");
        IInterface recorder = (IInterface) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "shutdown":
                    shutdownReasons.add((String) args[1]);
                    return null;
                default:
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    } else if (type == int.class || type == long.class || type == float.class) {
                        return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : (Object) 0f;
                    }
                    return null;
            }
        });
        binder.attachInterface(recorder, service.getName());
    }

    /** The reason of every shutdown asked since install(), in order. */
    public static List<String> shutdowns() {
        return new ArrayList<>(shutdownReasons);
    }
}
