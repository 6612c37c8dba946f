/*
 * Requests a device shutdown through hidden power-manager APIs reached by reflection, returning
 * whether the call went through.
 */
package unnamed;

import android.os.IBinder;

import java.lang.reflect.Method;

public class PowerManagerShutdown {
    private static final LoggerFactory LOGGER = LoggerFactory.of("ajy");

    public PowerManagerShutdown() {}

    public boolean shutdown() {
        try {
            // Looks up the power service binder via ServiceManager and wraps it with
            // IPowerManager.Stub.asInterface; a null result surfaces as a NullPointerException in
            // getClass and is caught below.
            final Object[] binderArgs = {Class.forName("android.os.ServiceManager").getMethod("getService", String.class)
                    .invoke(null, "power")};
            final Object powerManager = Class.forName("android.os.IPowerManager$Stub").getMethod("asInterface", IBinder.class)
                    .invoke(null, binderArgs);
            final Method shutdownMethod = powerManager.getClass().getMethod("shutdown", boolean.class, String.class, boolean.class);
            // Both boolean arguments are false, and the string is passed as the shutdown reason.
            shutdownMethod.invoke(powerManager, Boolean.FALSE, "factoryOta request", Boolean.FALSE);
            return true;
        }
        catch (ReflectiveOperationException | NullPointerException ex) {
            ExceptionLogger.logException("PowerManagerReflection reflection error", '\u02e0', (LogMessage) LOGGER.atSevere() , ex);
            return false;
        }
    }

    public PowerManagerShutdown(int i) {}
}
